/*
 * Connects HomeFragment's six view fields to the inflated layout and routes taps on the search
 * button to OnSearchFabClick. Every id is looked up with required variants that fail if a view is
 * absent or of another type. The button's view is kept so unbind can remove its listener; unbind
 * nulls all fields, detaches that listener and refuses a second call.
 */
package obmelio.com.magenta.bama_news;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ss.com.bannerslider.Slider;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so unbind can clear the click listener installed on it.
   */
  private View searchFabView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.homeRecycler = Utils.findRequiredViewAsType(source, R.id.homeRecycler, "field 'homeRecycler'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.homeFragmentContainer, "field 'container'", RelativeLayout.class);
    target.bannerSlider = Utils.findRequiredViewAsType(source, R.id.bannerSlider, "field 'bannerSlider'", Slider.class);
    View view;
    // Lookup and cast are split so the same view fills the field and gets the listener; the
    // description names both for the failure message.
    view = Utils.findRequiredView(source, R.id.search_fab, "field 'searchFab' and method 'OnSearchFabClick'");
    target.searchFab = Utils.castView(view, R.id.search_fab, "field 'searchFab'", FloatingActionButton.class);
    searchFabView = view;
    // The debouncing listener drops a click that arrives while an earlier one is pending, so a
    // quick double tap does not open search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSearchFabClick();
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.newspaperRecycler = Utils.findRequiredViewAsType(source, R.id.newspapers_recycler, "field 'newspaperRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecycler = null;
    target.container = null;
    target.bannerSlider = null;
    target.searchFab = null;
    target.nestedScrollView = null;
    target.newspaperRecycler = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    searchFabView.setOnClickListener(null);
    searchFabView = null;
  }
}
