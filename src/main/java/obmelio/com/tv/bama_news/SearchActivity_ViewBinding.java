/*
 * Looks up SearchActivity's three views by id in the constructor and assigns them to its fields.
 * unbind nulls them once and throws IllegalStateException if it is called again.
 */
package obmelio.com.tv.bama_news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from source or the view has another type.
        target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.contentRecycler, "field 'searchRecycler'", RecyclerView.class);
        target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", EditText.class);
        target.text_no_data = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'text_no_data'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target right after the check is what makes a second unbind throw.
        this.target = null;

        target.searchRecycler = null;
        target.textSearch = null;
        target.text_no_data = null;
    }
}
