/*
 * Checks the home page of the main screen against the server's data. It covers the category grid,
 * the featured horizontal list, the banner slider and its tap, and the search button. It also
 * checks how the page behaves when every request fails. Each test reaches the page through
 * openMain, finds the HomeFragment among the activity's fragments with home, and reads the
 * fragment's fields directly.
 */
package obmelio.com.magenta.bama_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends MagentaTest {
    /**
     * Returns the first HomeFragment held by the fragment manager and fails the test if there is
     * none.
     */
    static HomeFragment home(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home page");
    }

    @Test
    public void gridShowsCategoriesAndTheFeaturedCategoryFillsTheHorizontalList() throws Exception {
        HomeFragment home = home(openMain().get());
        // Three columns and three categories, so the grid shows one full row.
        assertEquals(3, ((GridLayoutManager) home.homeRecycler.getLayoutManager()).getSpanCount());
        assertEquals(3, home.homeRecycler.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = home.homeRecycler.findViewHolderForAdapterPosition(0);
        // The title has a leading space, so the exact string, space included, is compared.
        assertEquals(" \u0648\u0631\u0632\u0634\u06cc", ((TextView) first.itemView.findViewById(R.id.cat_text_title)).getText().toString());
        assertEquals(2, home.newspaperRecycler.getAdapter().getItemCount());
        RecyclerView.ViewHolder featured = home.newspaperRecycler.findViewHolderForAdapterPosition(0);
        // The holder is non-null only if the horizontal list has laid out its first row.
        assertNotNull(featured);
    }

    @Test
    public void recreatedMainScreenStillShowsTheFeaturedListApartFromTheGrid() throws Exception {
        // After recreate the fragments are restored. Both adapters must be set again and keep
        // their separate counts, 3 and 2.
        HomeFragment home = home(openMain().recreate().get());
        assertEquals(3, home.homeRecycler.getAdapter().getItemCount());
        assertEquals(2, home.newspaperRecycler.getAdapter().getItemCount());
    }

    @Test
    public void sliderShowsTheSlidesAndATapOpensItsWebUrl() throws Exception {
        MainActivity main = openMain().get();
        final HomeFragment home = home(main);
        // The slider stays hidden until its slides have loaded.
        waitFor(() -> home.bannerSlider.getVisibility() == View.VISIBLE);
        // The slides sit in the slider's first child, so the second slide is child 1.
        android.view.ViewGroup slides = (android.view.ViewGroup) home.bannerSlider.getChildAt(0);
        assertEquals(2, slides.getChildCount());
        slides.getChildAt(1).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://news-api.example/magenta/news/2", view.getDataString());
    }

    @Test
    public void searchButtonOpensSearchAndHidesWhileScrollingDown() throws Exception {
        MainActivity main = openMain().get();
        HomeFragment home = home(main);
        click(home.searchFab);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // onScrollChanged is protected, so it is reached by reflection. Its arguments are the new
        // x and y and then the old x and y.
        Method scrolled = View.class.getDeclaredMethod("onScrollChanged", int.class, int.class, int.class, int.class);
        scrolled.setAccessible(true);
        // y going from 100 to 200 is a scroll down, which should hide the button. The next call
        // reverses the move and should show it again.
        scrolled.invoke(home.nestedScrollView, 0, 200, 0, 100);
        waitFor(() -> home.searchFab.getVisibility() != View.VISIBLE);
        scrolled.invoke(home.nestedScrollView, 0, 100, 0, 200);
        waitFor(() -> home.searchFab.getVisibility() == View.VISIBLE);
    }

    @Test
    public void refusedSlidersShowTheConnectionSnackbarUnlessThePageIsGone() throws Exception {
        openMain();
        // openMain has already run, so only the requests of the screens built after this point get
        // the delayed 500.
        answerEveryRequestWith(500, "");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> snackbarText(main) != null);
        assertEquals(main.getString(R.string.internet_connection_failed_message), snackbarText(main));
        // This screen is destroyed before its delayed 500 arrives. settle then lets the late
        // answer be handled, and the test fails only if that handling throws.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        settle();
    }
}
