/*
 * Connects a NewspaperRecyclerAdapter row holder to the six views of its newspaper row layout and
 * clears them on unbind. ButterKnife.bind in the holder locates this class by the holder's class
 * name.
 */
package obmelio.com.magenta.bama_news.Adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import obmelio.com.magenta.bama_news.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewspaperRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewspaperRecyclerAdapter.ViewHolder target;

  public NewspaperRecyclerAdapter$ViewHolder_ViewBinding(NewspaperRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another type, fails with an error
    // naming the quoted field.
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    target.textSeenCount = Utils.findRequiredViewAsType(source, R.id.text_seen_count, "field 'textSeenCount'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'itemImage'", ImageView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.image_eye = Utils.findRequiredViewAsType(source, R.id.image_eye, "field 'image_eye'", ImageView.class);
    target.image_mediaType = Utils.findRequiredViewAsType(source, R.id.image_media_type, "field 'image_mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewspaperRecyclerAdapter.ViewHolder target = this.target;
    // A cleared binding cannot be unbound again; the second call throws instead of proceeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the holder's view fields are null, and touching them throws a
    // NullPointerException.
    target.textDescription = null;
    target.textSeenCount = null;
    target.itemImage = null;
    target.text_title = null;
    target.image_eye = null;
    target.image_mediaType = null;
  }
}
