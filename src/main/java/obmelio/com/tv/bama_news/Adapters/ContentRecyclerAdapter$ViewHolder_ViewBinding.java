/*
 * Wires a ContentRecyclerAdapter.ViewHolder to the views in its inflated row. The constructor
 * looks up each required view by id, casts it to the field's type and stores it on the holder.
 * unbind later nulls those same six fields. The constructor must run first, and unbind works only
 * once per binding.
 */
package obmelio.com.tv.bama_news.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import obmelio.com.tv.bama_news.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContentRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private ContentRecyclerAdapter.ViewHolder target;

    public ContentRecyclerAdapter$ViewHolder_ViewBinding(ContentRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the row or belongs to a
        // view of another type, so the row layout must contain all six ids.
        target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
        target.textSeenCount = Utils.findRequiredViewAsType(source, R.id.text_seen_count, "field 'textSeenCount'", TextView.class);
        target.itemImage = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'itemImage'", CircleImageView.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.image_eye = Utils.findRequiredViewAsType(source, R.id.image_eye, "field 'image_eye'", ImageView.class);
        target.image_mediaType = Utils.findRequiredViewAsType(source, R.id.image_media_type, "field 'image_mediaType'", ImageView.class);
    }

    @Override
    public void unbind() {
        ContentRecyclerAdapter.ViewHolder target = this.target;
        // A second unbind finds the target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textDescription = null;
        target.textSeenCount = null;
        target.itemImage = null;
        target.text_title = null;
        target.image_eye = null;
        target.image_mediaType = null;
    }
}
