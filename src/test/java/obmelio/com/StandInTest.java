package obmelio.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.concurrent.Callable;

import standin.NewsApiStandIn;

/**
 * Starts the news API and SMS gateway stand-in on a free port and points the JVM's HTTP proxy at
 * it, as the README's run does.
 */
public abstract class StandInTest {
    protected static NewsApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = NewsApiStandIn.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met within 10 s");
    }
}
