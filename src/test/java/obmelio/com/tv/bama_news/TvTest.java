/*
 * Base of the tv news tests: shared constants and the way into the main screen, which only the
 * splash screen starts.
 */
package obmelio.com.tv.bama_news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import obmelio.com.StandInTest;

abstract class TvTest extends StandInTest {
    static final String API = "http://news-api.example/api/tv/";
    /**
     * Snackbar text that LoginTest expects for a rejected number or an empty code.
     */
    static final String LOGIN_HINT = "\u0644\u0637\u0641\u0627 \u0648\u0631\u0648\u062f\u06cc\u0647\u0627\u06cc \u062e\u0648\u062f \u0631\u0627 \u06a9\u0646\u062a\u0631\u0644 \u06a9\u0646\u06cc\u062f";

    /**
     * Runs the splash screen against the stand-in and opens the main screen that it starts.
     */
    static ActivityController<MainActivity> openMain() throws Exception {
        final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash finishing marks that loading is done; MainActivity is then built from the
        // very intent the splash started, so any extras it carries arrive.
        waitFor(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
