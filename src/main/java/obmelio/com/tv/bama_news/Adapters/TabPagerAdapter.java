/*
 * Supplies the five fragments of a tabbed pager, creating each one by tab position through its
 * newInstance factory: home, trend, bookmarks, last seen and downloaded.
 */
package obmelio.com.tv.bama_news.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import obmelio.com.tv.bama_news.BookmarkFragment;
import obmelio.com.tv.bama_news.DownloadedFragment;
import obmelio.com.tv.bama_news.HomeFragment;
import obmelio.com.tv.bama_news.LastSeenPostsFragment;
import obmelio.com.tv.bama_news.TrendFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {


    public TabPagerAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 4 fall back to a new HomeFragment, though getCount keeps the
        // pager to those five.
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
        // Must equal the number of positions handled in getItem; a larger value would show extra
        // home tabs.
        return 5;
    }


}
