/*
 * Sets TrendFragment's list and no-data text from the given root view, and sets both back to null
 * on unbind. A second unbind throws IllegalStateException because the target reference was already
 * cleared.
 */
package obmelio.com.magenta.bama_news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrendFragment_ViewBinding implements Unbinder {
  private TrendFragment target;

  public TrendFragment_ViewBinding(TrendFragment target, View source) {
    this.target = target;

    // Both ids must exist in the inflated layout, or the lookup throws an error naming the quoted
    // field.
    target.trendRecycler = Utils.findRequiredViewAsType(source, R.id.contentRecycler, "field 'trendRecycler'", RecyclerView.class);
    target.no_data_text = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'no_data_text'", TextView.class);
  }

  @Override
  public void unbind() {
    TrendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trendRecycler = null;
    target.no_data_text = null;
  }
}
