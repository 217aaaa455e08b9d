/*
 * Binds DownloadedFragment's recycler and no-data text fields to views found by id, failing if
 * either is missing or mistyped. The recycler uses the shared contentRecycler id. unbind nulls
 * both fields and the target, so calling it twice throws IllegalStateException.
 */
package obmelio.com.tv.bama_news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadedFragment_ViewBinding implements Unbinder {
  private DownloadedFragment target;

  public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
    this.target = target;

    target.downloadedRecycler = Utils.findRequiredViewAsType(source, R.id.contentRecycler, "field 'downloadedRecycler'", RecyclerView.class);
    target.no_data_text = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'no_data_text'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadedRecycler = null;
    target.no_data_text = null;
  }
}
