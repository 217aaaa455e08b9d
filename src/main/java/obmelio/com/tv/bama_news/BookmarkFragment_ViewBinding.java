/*
 * Wires BookmarkFragment's two view fields to views found by id in the inflated layout and clears
 * them again. The constructor fails on a missing or mistyped view. unbind nulls both fields and
 * throws IllegalStateException if it is called a second time.
 */
package obmelio.com.tv.bama_news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookmarkFragment_ViewBinding implements Unbinder {
  private BookmarkFragment target;

  public BookmarkFragment_ViewBinding(BookmarkFragment target, View source) {
    this.target = target;

    target.bookmarkRecycler = Utils.findRequiredViewAsType(source, R.id.contentRecycler, "field 'bookmarkRecycler'", RecyclerView.class);
    target.no_data_text = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'no_data_text'", TextView.class);
  }

  @Override
  public void unbind() {
    BookmarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookmarkRecycler = null;
    target.no_data_text = null;
  }
}
