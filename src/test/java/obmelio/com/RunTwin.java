/*
 * Drives one app variant from login to its main screen, using the same HTTP proxy that the JVM
 * properties point at. It types a phone number and then polls the SMS gateway's message list for
 * the code sent to that number. It enters the code and follows each started activity in turn,
 * login, then splash, then main. At each stage it waits on the main looper with until and dumps
 * the visible view tree with print. Nothing is asserted beyond reaching each screen within the
 * timeout.
 */
package obmelio.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import obmelio.com.magenta.bama_news.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Starts one twin (-Dtwin=magenta or tv) in Robolectric from its launcher, against the running
 * stand-in (the http.proxy properties), logs in with -Dphone and the code the SMS gateway
 * recorded, and prints each screen on the way to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RunTwin {
    @Test
    public void run() throws Exception {
        // The variant name is put inside the package, so twin=tv makes "obmelio.com.tv.bama_news."
        // and the login class is then found by name.
        String app = "obmelio.com." + System.getProperty("twin", "magenta") + ".bama_news.";
        String phone = System.getProperty("phone", "09121234567");
        // The activities need the content provider that the manifest would otherwise install.
        Robolectric.setupContentProvider(PicassoProvider.class);

        final Activity login = Robolectric.buildActivity(Class.forName(app + "LoginRegisterActivity").asSubclass(Activity.class)).setup().get();
        // The done button is enabled only once the login screen has finished its first network
        // load.
        until(() -> login.findViewById(R.id.bt_done).isEnabled());
        print(login);
        ((TextView) login.findViewById(R.id.text_inputNumber)).setText(phone);
        login.findViewById(R.id.bt_done).performClick();
        String code = null;
        // Polls at most 100 times, 100 ms apart, which gives about 10 s. The outer loop stops as
        // soon as a code is found.
        for (int i = 0; i < 100 && code == null; i++) {
            Thread.sleep(100);
            // OkHttp's default proxy selector follows the http.proxyHost and http.proxyPort
            // properties, so this request reaches the same server as the app. The answer is an
            // array of [number, text] pairs.
            JsonArray sent = new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                    .url("http://sms.sunwaysms.com/smsws/messages").build()).execute().body().string()).getAsJsonArray();
            // Scans from the end, so the newest message to this phone wins if earlier runs left
            // older codes. Only the digits of the text are kept.
            for (int j = sent.size() - 1; j >= 0 && code == null; j--) {
                if (sent.get(j).getAsJsonArray().get(0).getAsString().equals(phone)) {
                    System.out.println("SMS gateway recorded: " + sent.get(j).getAsJsonArray().get(1).getAsString());
                    code = sent.get(j).getAsJsonArray().get(1).getAsString().replaceAll("\\D", "");
                }
            }
        }
        // Runs what the send step posted, such as showing the verify field, before the screen is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        print(login);
        ((TextView) login.findViewById(R.id.text_verify_code)).setText(code);
        login.findViewById(R.id.bt_verify).performClick();
        until(login::isFinishing);

        final Activity splash = next(login);
        print(splash);
        until(splash::isFinishing);
        final Activity main = next(splash);
        until(() -> main.findViewById(R.id.bannerSlider).isShown());
        print(main);
    }

    private static Activity next(Activity from) throws Exception {
        // The last intent the activity started names the next screen. That class is built with the
        // same intent, so its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms make up the 10 s in the error. The looper is run before each check
        // so that posted results can change the condition.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the screen did not get there within 10 s");
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + " shows:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not shown is skipped with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Views without an id have a non-positive id, so no resource name is looked up for them.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Indentation grows only below a printed view. Unlabelled layout wrappers
                // therefore add no depth, and a TextView three wrappers down from a printed parent
                // is indented one step more.
                print(((ViewGroup) view).getChildAt(i), indent + (id.isEmpty() && text.isEmpty() ? "" : "  "));
            }
        }
    }
}
