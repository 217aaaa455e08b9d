/*
 * Links a HomeRecyclerAdapter row holder to its category image and title views and clears both on
 * unbind. A lookup fails with an error naming the field if the layout lacks that id.
 */
package obmelio.com.magenta.bama_news.Adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import obmelio.com.magenta.bama_news.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeRecyclerAdapter.ViewHolder target;

  public HomeRecyclerAdapter$ViewHolder_ViewBinding(HomeRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cat_image = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'cat_image'", ImageView.class);
    target.text_cat_title = Utils.findRequiredViewAsType(source, R.id.cat_text_title, "field 'text_cat_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecyclerAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on both holder fields are null.
    target.cat_image = null;
    target.text_cat_title = null;
  }
}
