/*
 * Fills SearchFragment's list, search box and no-data text from the root view passed in. unbind
 * sets them all back to null, and calling it a second time throws IllegalStateException.
 */
package obmelio.com.magenta.bama_news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // A missing or mistyped view with this id causes an error that quotes the field name.
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.contentRecycler, "field 'searchRecycler'", RecyclerView.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", EditText.class);
    target.text_no_data = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'text_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated unbind call hits the check above.
    this.target = null;

    target.searchRecycler = null;
    target.textSearch = null;
    target.text_no_data = null;
  }
}
