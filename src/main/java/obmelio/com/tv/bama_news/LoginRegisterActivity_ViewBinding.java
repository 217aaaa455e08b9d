/*
 * Connects LoginRegisterActivity's annotated fields and click methods to views in the inflated
 * layout, and undoes that in unbind. The constructor looks up each view by ID and casts it to the
 * field's type. For the three clickable views it also keeps the View, so unbind can later remove
 * the listener it installed. Each listener forwards to the activity method named in its binding.
 */
package obmelio.com.tv.bama_news;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
  private LoginRegisterActivity target;

  private View doneButtonView;

  private View verifyButtonView;

  private View sendCodeAgainView;

  /**
   * Each required lookup throws an exception naming the field if the ID is absent or the view has
   * a different type, so the layout must contain all six IDs.
   */
  public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.inputText = Utils.findRequiredViewAsType(source, R.id.text_inputNumber, "field 'inputText'", EditText.class);
    target.input_verify = Utils.findRequiredViewAsType(source, R.id.text_verify_code, "field 'input_verify'", TextView.class);
    // One lookup serves both the field and the click handler, and the description string covers
    // both uses in error messages.
    view = Utils.findRequiredView(source, R.id.bt_done, "field 'bt_done' and method 'doneBt_click'");
    target.bt_done = Utils.castView(view, R.id.bt_done, "field 'bt_done'", Button.class);
    doneButtonView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // call doneBt_click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doneBt_click();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_verify, "field 'bt_verify' and method 'bt_verify_click'");
    target.bt_verify = Utils.castView(view, R.id.bt_verify, "field 'bt_verify'", Button.class);
    verifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bt_verify_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_didnt_get_code, "field 'text_send_code_again' and method 'text_send_code_again_click'");
    target.text_send_code_again = Utils.castView(view, R.id.text_didnt_get_code, "field 'text_send_code_again'", TextView.class);
    sendCodeAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.text_send_code_again_click();
      }
    });
  }

  @Override
  public void unbind() {
    LoginRegisterActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputText = null;
    target.input_verify = null;
    target.bt_done = null;
    target.container = null;
    target.bt_verify = null;
    target.text_send_code_again = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    verifyButtonView.setOnClickListener(null);
    verifyButtonView = null;
    sendCodeAgainView.setOnClickListener(null);
    sendCodeAgainView = null;
  }
}
