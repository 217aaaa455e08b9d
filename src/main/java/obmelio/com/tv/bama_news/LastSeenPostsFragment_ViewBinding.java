/*
 * Binds LastSeenPostsFragment's recycler and no-data text fields to views found by id, failing on
 * a missing or mistyped view; the recycler uses the shared contentRecycler id. unbind nulls both
 * fields and the target, so a second call throws IllegalStateException.
 */
package obmelio.com.tv.bama_news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LastSeenPostsFragment_ViewBinding implements Unbinder {
  private LastSeenPostsFragment target;

  public LastSeenPostsFragment_ViewBinding(LastSeenPostsFragment target, View source) {
    this.target = target;

    target.lastSeenRecycler = Utils.findRequiredViewAsType(source, R.id.contentRecycler, "field 'lastSeenRecycler'", RecyclerView.class);
    target.no_data_text = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'no_data_text'", TextView.class);
  }

  @Override
  public void unbind() {
    LastSeenPostsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastSeenRecycler = null;
    target.no_data_text = null;
  }
}
