/*
 * Base for the app tests. Before any test it starts the NewsApiStandIn server on a free port and
 * sets the JVM's HTTP proxy properties to it, so the app's requests reach it. Before each test it
 * resets static library state, and a test may swap the proxy to a slow server that gives one fixed
 * answer. The After method always puts the proxy back. The helpers run the Robolectric main looper
 * so that posted work and answered requests take effect, and they read snackbar text, drawable
 * resources and JSON through the server.
 */
package obmelio.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.squareup.picasso.PicassoProvider;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.junit.BeforeClass;

import java.util.concurrent.Callable;

import standin.NewsApiStandIn;

/**
 * Starts the news API and SMS gateway stand-in on a free port and points the JVM's HTTP proxy at
 * it, as the README's run does.
 */
public abstract class StandInTest {
    /**
     * Shared by every test of a class and stopped after the last one. Subclasses read its port and
     * its recorded messages.
     */
    protected static NewsApiStandIn standIn;
    /**
     * Set only by answerEveryRequestWith and stopped when the test ends.
     */
    private HttpServer answering;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back through port().
        standIn = NewsApiStandIn.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
    }

    /**
     * Each test stands for a fresh process: the system has installed the manifest's content
     * provider, the snackbar queue starts empty and clicks are enabled.
     */
    @Before
    public void freshProcessState() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The snackbar manager singleton would otherwise keep the queue of the previous test, so
        // it is cleared by reflection.
        Field manager = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        // ButterKnife's debouncer keeps its enabled flag in a static field. A click whose
        // re-enable never ran would block clicks in later tests.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * A tap, then the main looper runs what it posted (ButterKnife takes one tap per frame).
     */
    protected static void click(android.view.View view) {
        view.performClick();
        // Running the looper runs the debouncer's posted re-enable, so the next click in the same
        // test is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Points the proxy, until the test ends, at a slow server that answers every request with this
     * status and body after a second.
     */
    protected void answerEveryRequestWith(final int status, String body) throws Exception {
        // Stops any answering server from an earlier call in the same test before a new one is
        // made.
        backToTheStandIn();
        final byte[] bytes = body.getBytes("UTF-8");
        answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/", exchange -> {
            try {
                // The one-second delay keeps the request in flight long enough for a test to act
                // before the answer arrives. An interrupt ends the exchange without an answer.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // A length of -1 tells HttpServer there is no body, so an empty body is not sent as
            // chunked.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        answering.start();
        System.setProperty("http.proxyPort", String.valueOf(answering.getAddress().getPort()));
    }

    @After
    public void backToTheStandIn() {
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
        if (answering != null) {
            // The field is not cleared, so a later call stops the same server again.
            answering.stop(0);
        }
    }

    /**
     * Runs the main looper after the answers to requests already sent have had time to arrive.
     */
    protected static void settle() throws Exception {
        // 1500 ms is more than the one-second delay of answerEveryRequestWith, so those answers
        // have arrived before the looper runs their callbacks.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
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
        // Polls every 20 ms and runs the looper before each check. After 10 s the test fails
        // instead of returning.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met within 10 s");
    }

    /**
     * The text of the snackbar that the activity shows, or null.
     */
    protected static String snackbarText(Activity activity) {
        // Moves the looper clock forward 500 ms so that delayed posts for showing the snackbar
        // have run before its view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * The resource that the image view's drawable was made from (VectorDrawableCompat or not).
     */
    protected static int drawableRes(ImageView view) throws Exception {
        Drawable drawable = view.getDrawable();
        // The wrapper itself holds no resource id, so the drawable it delegates to is read through
        // the private mDelegateDrawable field.
        if (drawable instanceof android.support.graphics.drawable.VectorDrawableCompat) {
            Field delegate = Class.forName("android.support.graphics.drawable.VectorDrawableCommon").getDeclaredField("mDelegateDrawable");
            delegate.setAccessible(true);
            drawable = (Drawable) delegate.get(drawable);
        }
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Reads an answer of the stand-in the way the app reaches it, through the proxy.
     */
    protected static JsonElement fetch(String url) throws Exception {
        // The proxy is set on the client and not taken from the system properties. It therefore
        // reaches the server even while answerEveryRequestWith has redirected the app's requests.
        OkHttpClient client = new OkHttpClient.Builder()
                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", standIn.port()))).build();
        return new JsonParser().parse(client.newCall(new Request.Builder().url(url).build()).execute().body().string());
    }
}
