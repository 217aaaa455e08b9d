/*
 * Gives the home screen pager five fragment pages in a fixed order: home, trend, bookmarks,
 * last-seen posts and downloads.
 */
package obmelio.com.magenta.bama_news.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import obmelio.com.magenta.bama_news.BookmarkFragment;
import obmelio.com.magenta.bama_news.DownloadedFragment;
import obmelio.com.magenta.bama_news.HomeFragment;
import obmelio.com.magenta.bama_news.LastSeenPostsFragment;
import obmelio.com.magenta.bama_news.TrendFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {


    public HomePagerAdapter(FragmentManager fm) {
        super(fm);


    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment. Positions outside 0–4, which the pager does not ask for
        // while getCount is 5, fall back to the home page.
        switch (position) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return TrendFragment.newInstance();
            case 2:
                return BookmarkFragment.newInstance();
            case 3:
                return LastSeenPostsFragment.newInstance();
            case 4:
                return DownloadedFragment.newInstance();
            default:
                return HomeFragment.newInstance();

        }

    }

    @Override
    public int getCount() {
        // Must match the number of cases above; raising it without adding a case would show
        // another home page at the new position.
        return 5;
    }
}
