/*
 * Covers the splash screen's first load and the main screen it opens: posts stored per category,
 * the connection snackbar when the server is unreachable or answers with an error, the pager and
 * bottom navigation following each other, and back pressed twice closing the app.
 */
package obmelio.com.tv.bama_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import obmelio.com.tv.bama_news.storage.PostDatabase;

@RunWith(RobolectricTestRunner.class)
public class SplashMainTest extends TvTest {
    @Test
    public void splashStoresEachCategorysPostsAndOpensTheMainScreen() throws Exception {
        MainActivity main = openMain().get();
        PostDatabase db = new PostDatabase(main);
        // Two posts are stored for the category named by the escaped string, and six in the
        // top-seen list.
        assertEquals(2, db.getSubPosts("\u0648\u0631\u0632\u0634\u06cc").size());
        assertEquals(6, db.getTopSeenPosts().size());
    }

    @Test
    public void splashShowsTheConnectionSnackbarWhenTheServerIsDown() throws Exception {
        int closed;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The app's HTTP goes through the proxy port named here, so every request fails to
        // connect; finally restores standIn's port for the tests that follow.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            waitFor(() -> snackbarText(splash) != null);
            assertEquals(splash.getString(R.string.internet_connection_failed_message), snackbarText(splash));
            // On failure the splash stays open instead of moving on.
            assertFalse(splash.isFinishing());
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
        }
    }

    @Test
    public void splashShowsTheConnectionSnackbarWhenTheServerRefuses() throws Exception {
        answerEveryRequestWith(500, "");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(() -> snackbarText(splash) != null);
        assertEquals(splash.getString(R.string.internet_connection_failed_message), snackbarText(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void pagerAndBottomNavigationStayInStep() throws Exception {
        MainActivity main = openMain().get();
        // Choosing navigation_lastSeen shows page 3, and showing page 1 checks navigation_popular.
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_lastSeen);
        assertEquals(3, main.mainViewPager.getCurrentItem());
        main.mainViewPager.setCurrentItem(1);
        assertTrue(main.bottomNavigationView.getMenu().findItem(R.id.navigation_popular).isChecked());
        assertEquals(R.id.navigation_popular, main.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void backOnceWarnsBackTwiceWithinThreeSecondsCloses() throws Exception {
        MainActivity main = openMain().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only warns; the second comes at once, well inside
        // the window, and finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.press_back_again_to_exit), snackbarText(main));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
