/*
 * Connects a HomeRecyclerAdapter.ViewHolder to its category image and title views by id, and
 * clears both fields in unbind. The constructor throws if either id is missing or has the wrong
 * view type. A second unbind throws IllegalStateException because the first one nulls the target.
 */
package obmelio.com.tv.bama_news.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import obmelio.com.tv.bama_news.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeRecyclerAdapter.ViewHolder target;

    public HomeRecyclerAdapter$ViewHolder_ViewBinding(HomeRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // The description string names the field so a missing view can be traced to it in the
        // exception message.
        target.cat_image = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'cat_image'", ImageView.class);
        target.text_cat_title = Utils.findRequiredViewAsType(source, R.id.cat_text_title, "field 'text_cat_title'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cat_image = null;
        target.text_cat_title = null;
    }
}
