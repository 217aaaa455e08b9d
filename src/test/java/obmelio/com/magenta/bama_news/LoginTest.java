package obmelio.com.magenta.bama_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import obmelio.com.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInTest {
    @Test
    public void launcherOpensWithViewsBoundAndLoadsSenderLine() throws Exception {
        final LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        assertEquals(View.GONE, activity.text_send_code_again.getVisibility());
        waitFor(() -> activity.bt_done.isEnabled());
        assertEquals("30004505", activity.serverCode);
    }
}
