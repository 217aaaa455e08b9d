/*
 * Looks up TrendFragment's list and no-data label by id in the fragment's view and assigns them to
 * its fields; each lookup throws if the id is missing or the view has another type. unbind nulls
 * both fields and refuses a second call.
 */
package obmelio.com.tv.bama_news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrendFragment_ViewBinding implements Unbinder {
  private TrendFragment target;

  public TrendFragment_ViewBinding(TrendFragment target, View source) {
    this.target = target;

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
