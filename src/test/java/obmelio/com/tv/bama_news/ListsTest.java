/*
 * Covers the TV app's list screens: a category's post list, the trending, bookmark, last-seen and
 * downloaded pages of the main pager, search, and row recycling. page selects a pager position and
 * returns the attached fragment of the wanted type, row and text read from bound view holders, and
 * seenCount reads a post's seen_count straight from the server's categories response, so the
 * expectations follow the server data rather than fixed numbers. Tests that change PostDatabase
 * then build a new MainActivity so its pages read the changed rows.
 */
package obmelio.com.tv.bama_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import obmelio.com.tv.bama_news.storage.PostDatabase;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends TvTest {
    /**
     * The post_cat value that rows of the first category pass to the player.
     */
    static final String SPORTS = "\u0648\u0631\u0632\u0634\u06cc";

    static <T extends Fragment> T page(MainActivity main, int position, Class<T> type) {
        // Idling after the page change lets the pager attach that page's fragment; the search then
        // matches by type only, so the position matters just for creating the fragment.
        main.mainViewPager.setCurrentItem(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + position);
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for positions that are not laid out, so this
        // helper is only used for rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ContentActivity openCategory(int position) throws Exception {
        MainActivity main = openMain().get();
        click(row(HomeTest.home(main).homeRecycler, position));
        return Robolectric.buildActivity(ContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static int seenCount(int id) throws Exception {
        // Walks every category's "category" array for the id and fails with an AssertionError if
        // the post is absent.
        for (JsonElement category : fetch(API + "categories").getAsJsonArray()) {
            for (JsonElement post : category.getAsJsonObject().getAsJsonArray("category")) {
                if (post.getAsJsonObject().get("id").getAsInt() == id) {
                    return post.getAsJsonObject().get("seen_count").getAsInt();
                }
            }
        }
        throw new AssertionError("no post " + id);
    }

    @Test
    public void tappedCategoryShowsItsStoredPosts() throws Exception {
        ContentActivity content = openCategory(0);
        assertEquals(2, content.contentRecycler.getAdapter().getItemCount());
        View video = row(content.contentRecycler, 0);
        assertEquals("\u06af\u0644\u200c\u0647\u0627\u06cc \u0647\u0641\u062a\u0647", text(video, R.id.text_title));
        assertTrue(text(video, R.id.text_description).length() > 0);
        // The seen-count label must match the server's current count for post 14.
        assertEquals(String.valueOf(seenCount(14)), text(video, R.id.text_seen_count));
        assertEquals(R.drawable.ic_video_camera, drawableRes((ImageView) video.findViewById(R.id.image_media_type)));
    }

    @Test
    public void categoryWithoutPostsShowsTheErrorSnackbar() throws Exception {
        // The category at grid position 2 has no posts, which must show the error snackbar.
        ContentActivity content = openCategory(2);
        assertEquals("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0627\u0631 \u06af\u0630\u0627\u0631\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a.\u062f\u0648\u0628\u0627\u0631\u0647 \u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f",
                snackbarText(content));
    }

    @Test
    public void tappedRowOpensThePlayerReportsTheViewAndRecordsItAsSeen() throws Exception {
        ContentActivity content = openCategory(0);
        // Read before the tap, so the wait below can prove that the tap reported the view to the
        // server by raising the count by one.
        final int before = seenCount(14);
        click(row(content.contentRecycler, 0));
        Intent video = shadowOf(content).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("14", video.getStringExtra("post_id"));
        assertEquals("http://news-api.example/media/video14.mp4", video.getStringExtra("media_Uri"));
        assertEquals(SPORTS, video.getStringExtra("post_cat"));
        waitFor(() -> seenCount(14) == before + 1);
        // The opened post also becomes the first entry of the last-seen list.
        assertEquals(14, new PostDatabase(content).getLastSeenPosts().get(0).getId());

        click(row(content.contentRecycler, 1));
        Intent music = shadowOf(content).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), music.getComponent().getClassName());
        assertEquals("http://news-api.example/media/cover.png", music.getStringExtra("media_image"));
    }

    @Test
    public void trendingListsMostSeenFirstOrTheNoDataText() throws Exception {
        MainActivity main = openMain().get();
        TrendFragment trend = page(main, 1, TrendFragment.class);
        // Trending lists post 12 before post 14, each row showing the server's count.
        assertEquals(String.valueOf(seenCount(12)), text(row(trend.trendRecycler, 0), R.id.text_seen_count));
        assertEquals(String.valueOf(seenCount(14)), text(row(trend.trendRecycler, 1), R.id.text_seen_count));

        // With every stored post cleared, a fresh activity's trending page shows the no-data text
        // and hides the list.
        new PostDatabase(main).clearAllPosts();
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        trend = page(empty, 1, TrendFragment.class);
        assertEquals(View.VISIBLE, trend.no_data_text.getVisibility());
        assertEquals(View.GONE, trend.trendRecycler.getVisibility());
    }

    @Test
    public void bookmarksAndLastSeenListTheirPostsOrTheNoDataText() throws Exception {
        MainActivity main = openMain().get();
        assertEquals(View.VISIBLE, page(main, 2, BookmarkFragment.class).no_data_text.getVisibility());
        assertEquals(View.VISIBLE, page(main, 3, LastSeenPostsFragment.class).no_data_text.getVisibility());

        PostDatabase db = new PostDatabase(main);
        // Bookmarks post 13 and saves a post taken from another category's list as last seen; a
        // new activity is then needed for the pages to show them.
        db.markInterested(13);
        db.saveLastSeen(15, db.getSubPosts("\u0641\u0631\u0647\u0646\u06af\u06cc").get(1));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookmarkFragment bookmarks = page(again, 2, BookmarkFragment.class);
        assertEquals(1, bookmarks.bookmarkRecycler.getAdapter().getItemCount());
        assertEquals("\u0641\u0648\u062a\u0628\u0627\u0644 \u0627\u0645\u0634\u0628", text(row(bookmarks.bookmarkRecycler, 0), R.id.text_title));
        LastSeenPostsFragment lastSeen = page(again, 3, LastSeenPostsFragment.class);
        assertEquals(1, lastSeen.lastSeenRecycler.getAdapter().getItemCount());
    }

    @Test
    public void downloadedListsMarkedRowsThatPlayTheLocalFile() throws Exception {
        MainActivity main = openMain().get();
        DownloadedFragment downloads = page(main, 4, DownloadedFragment.class);
        assertEquals(View.VISIBLE, downloads.no_data_text.getVisibility());

        // The same file-inside-a-same-named-directory layout that downloads produce.
        String local = main.getFilesDir() + "/audio13.mp3/audio13.mp3";
        new PostDatabase(main).markDownloaded(13, local);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        downloads = page(again, 4, DownloadedFragment.class);
        View row = row(downloads.downloadedRecycler, 0);
        // Downloaded rows hide the seen count and show the download icon in its place.
        assertEquals(View.GONE, row.findViewById(R.id.text_seen_count).getVisibility());
        assertEquals(R.drawable.ic_cloud_download_black_24dp, drawableRes((ImageView) row.findViewById(R.id.image_eye)));
        click(row);
        Intent music = shadowOf(again).getNextStartedActivity();
        // Tapping a downloaded row passes the local path as media_Uri and sets media_downloaded to
        // true.
        assertEquals(local, music.getStringExtra("media_Uri"));
        assertTrue(music.getBooleanExtra("media_downloaded", false));
    }

    @Test
    public void searchShowsPostsWhoseDescriptionHoldsTheText() throws Exception {
        openMain();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.textSearch.setText("\u0641\u0648\u062a\u0628\u0627\u0644");
        // Setting the text searches at once; 2 posts match, and a query with no match swaps the
        // list for the no-data text.
        assertEquals(View.VISIBLE, search.searchRecycler.getVisibility());
        assertEquals(2, search.searchRecycler.getAdapter().getItemCount());
        search.textSearch.setText("nowhere");
        assertEquals(View.VISIBLE, search.text_no_data.getVisibility());
        assertEquals(View.GONE, search.searchRecycler.getVisibility());
    }

    @Test
    public void rowsRecycledFromAVideoPostLoseTheVideoMark() throws Exception {
        RecyclerView featured = HomeTest.home(openMain().get()).newspaperRecycler;
        RecyclerView.ViewHolder video = featured.findViewHolderForAdapterPosition(1);
        // Rebinding a video row's holder to a post that is not a video must clear the media-type
        // icon, in both the featured list and the category list.
        featured.getAdapter().bindViewHolder(video, 0);
        assertNull(((ImageView) video.itemView.findViewById(R.id.image_media_type)).getDrawable());
        RecyclerView rows = openCategory(0).contentRecycler;
        video = rows.findViewHolderForAdapterPosition(0);
        rows.getAdapter().bindViewHolder(video, 1);
        assertNull(((ImageView) video.itemView.findViewById(R.id.image_media_type)).getDrawable());
    }
}
