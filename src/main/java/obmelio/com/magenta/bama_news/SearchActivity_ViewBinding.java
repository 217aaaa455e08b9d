/*
 * Links SearchActivity's three view fields to the views with matching ids under a given root view,
 * and sets them back to null on unbind.
 */
package obmelio.com.magenta.bama_news;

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

    // If the id is missing or of the wrong type, the quoted field description is used in the error
    // that is thrown.
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.contentRecycler, "field 'searchRecycler'", RecyclerView.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", EditText.class);
    target.text_no_data = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'text_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the check above instead of clearing again.
    this.target = null;

    target.searchRecycler = null;
    target.textSearch = null;
    target.text_no_data = null;
  }
}
