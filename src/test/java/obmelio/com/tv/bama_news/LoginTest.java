/*
 * Drives LoginRegisterActivity through phone entry, SMS code delivery and verification, checking
 * which views appear, which snackbar text shows on bad input or failed requests, and that a
 * correct code stores a token and hands over to SplashScreenActivity. Sent texts are read from
 * standIn.messages(), a growing list of {number, text} pairs, so each test records the list's size
 * before acting and reads the entry at that index. answerEveryRequestWith switches the responses
 * from then on to the given status and body, which is how refusals are simulated here.
 */
package obmelio.com.tv.bama_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import obmelio.com.tv.bama_news.storage.PostDatabase;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TvTest {
    /**
     * Blocks until bt_done is enabled, which the tests take as the sign that startup loading
     * succeeded; tests that start from a failed load build the activity themselves instead.
     */
    private LoginRegisterActivity openLogin() throws Exception {
        final LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        waitFor(() -> activity.bt_done.isEnabled());
        return activity;
    }

    @Test
    public void launcherOpensWithViewsBoundAndLoadsSenderLine() throws Exception {
        LoginRegisterActivity activity = openLogin();
        assertEquals(View.GONE, activity.text_send_code_again.getVisibility());
        // otpLine already holds this value here because openLogin waited for bt_done to be
        // enabled.
        assertEquals("30004506", activity.otpLine);
    }

    @Test
    public void smsCodeRegistersThePhoneStoresTheTokenAndOpensSplash() throws Exception {
        final LoginRegisterActivity activity = openLogin();
        // Records the message count so the code sent by this tap is found at index sent, even when
        // messages were already recorded.
        final int sent = standIn.messages().size();
        activity.inputText.setText("09121234567");
        click(activity.bt_done);
        // An 11-digit number reveals the code field, the verify button and the resend link at
        // once; the SMS itself arrives later, hence the waitFor below.
        assertEquals(View.VISIBLE, activity.input_verify.getVisibility());
        assertEquals(View.VISIBLE, activity.bt_verify.getVisibility());
        assertEquals(View.VISIBLE, activity.text_send_code_again.getVisibility());
        waitFor(() -> standIn.messages().size() > sent);
        String[] message = standIn.messages().get(sent);
        assertEquals("09121234567", message[0]);
        // Strips every non-digit, so a text such as "Code: 12345" leaves "12345"; the test then
        // requires exactly five digits.
        String code = message[1].replaceAll("\\D", "");
        assertEquals(5, code.length());

        activity.input_verify.setText(code);
        click(activity.bt_verify);
        // Verification completes asynchronously, so the test waits for finish() rather than
        // asserting right after the click.
        waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // The token is read straight from the user table through PostDatabase's helper;
        // moveToFirst fails if no row was written.
        android.database.Cursor tokens = new PostDatabase(activity).getReadableDatabase().rawQuery("select token from user", null);
        assertTrue(tokens.moveToFirst());
        assertEquals(36, tokens.getString(0).length());
    }

    @Test
    public void tenDigitNumberShowsTheCheckYourInputSnackbar() throws Exception {
        LoginRegisterActivity activity = openLogin();
        // Ten digits, one short of the 11 accepted above, are rejected before any code is
        // requested, so the verify button never appears.
        activity.inputText.setText("0912123456");
        click(activity.bt_done);
        assertEquals(LOGIN_HINT, snackbarText(activity));
        assertEquals(View.GONE, activity.bt_verify.getVisibility());
    }

    @Test
    public void emptyCodeShowsTheCheckYourInputSnackbar() throws Exception {
        LoginRegisterActivity second = openLogin();
        second.inputText.setText("09121234567");
        click(second.bt_done);
        // bt_verify is tapped while input_verify is still empty; the same hint as for a bad number
        // shows and the screen stays open.
        click(second.bt_verify);
        assertEquals(LOGIN_HINT, snackbarText(second));
        assertTrue(!second.isFinishing());
    }

    /**
     * Enters number, taps the given button (bt_done for the first send, text_send_code_again to
     * resend) and returns the digits of the SMS that the tap caused, blocking until it is
     * recorded.
     */
    private static String sendCode(LoginRegisterActivity activity, String number, View button) throws Exception {
        final int sent = standIn.messages().size();
        activity.inputText.setText(number);
        click(button);
        waitFor(() -> standIn.messages().size() > sent);
        return standIn.messages().get(sent)[1].replaceAll("\\D", "");
    }

    @Test
    public void emptyOrRefusedSenderLineShowsTheConnectionSnackbar() throws Exception {
        // A 200 with an empty JSON array counts as a failed sender-line load just like a 500: both
        // show the connection snackbar and leave bt_done disabled.
        answerEveryRequestWith(200, "[]");
        final LoginRegisterActivity empty = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        waitFor(() -> snackbarText(empty) != null);
        assertEquals(empty.getString(R.string.internet_connection_failed_message), snackbarText(empty));
        assertFalse(empty.bt_done.isEnabled());
        answerEveryRequestWith(500, "");
        final LoginRegisterActivity refused = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        waitFor(() -> snackbarText(refused) != null);
        assertFalse(refused.bt_done.isEnabled());
    }

    @Test
    public void codeSentToTheFirstNumberDoesNotRegisterTheNumberResentTo() throws Exception {
        final LoginRegisterActivity activity = openLogin();
        String first = sendCode(activity, "09121234567", activity.bt_done);
        // The resend link uses whatever number is now in inputText, so the second code goes to a
        // different number.
        String second = sendCode(activity, "09127654321", activity.text_send_code_again);
        // Once a newer code has been sent, the first one no longer verifies and the screen stays
        // open; only the newest code closes it.
        activity.input_verify.setText(first);
        click(activity.bt_verify);
        settle();
        assertFalse(activity.isFinishing());
        activity.input_verify.setText(second);
        click(activity.bt_verify);
        waitFor(() -> activity.isFinishing());
    }

    @Test
    public void failedRegistrationShowsTheConnectionSnackbar() throws Exception {
        final LoginRegisterActivity activity = openLogin();
        String code = sendCode(activity, "09121234567", activity.bt_done);
        // Switching responses only after the code was sent makes the registration request fail,
        // not the SMS step.
        answerEveryRequestWith(500, "");
        activity.input_verify.setText(code);
        click(activity.bt_verify);
        waitFor(() -> snackbarText(activity) != null);
        assertEquals(activity.getString(R.string.internet_connection_failed_message), snackbarText(activity));
        assertFalse(activity.isFinishing());
    }
}
