/*
 * Drives VideoPlayerActivity, reached from the first row of the first category, and checks its
 * labels, controls, seek bar, its like, share and download buttons, and the layout switch on
 * rotation. openPlayer gives the VideoView's shadow a 65000 ms duration and then calls the
 * activity's own prepared listener with a new MediaPlayer, so the screen leaves its loading state
 * as it would after a real prepare. The rotation test keeps using the same activity instance
 * across configuration changes.
 */
package obmelio.com.magenta.bama_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import obmelio.com.magenta.bama_news.database.DatabaseHelper;
import obmelio.com.magenta.bama_news.database.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest extends MagentaTest {
    /**
     * Expected as the VideoView's URI and at the end of the shared text; its name, video4.mp4,
     * picks the file whose length the download must match.
     */
    static final String CLIP = "http://news-api.example/media/video4.mp4";
    /**
     * The player handed to the prepared listener, kept in a field for the rest of the test.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Taps the video row of the sports category; the test plays the host: the video's length and
     * its prepared player.
     */
    private ActivityController<VideoPlayerActivity> openPlayer() throws Exception {
        MainActivity main = openMain().get();
        click(ListsTest.row(HomeTest.home(main).homeRecycler, 0));
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(ListsTest.row(content.contentRecycler, 0));
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(content).getNextStartedActivity()).setup();
        VideoPlayerActivity player = controller.get();
        // Confirms that the row's media_Uri reached the VideoView before the shadow is driven.
        assertEquals(CLIP, shadowOf(player.videoView).getVideoURIString());
        // Set before onPrepared, because the prepared handling is what fills the length label
        // ("1:05") and the seek bar max (65000) from this duration.
        shadowOf(player.videoView).setDuration(65000);
        mediaPlayer = new MediaPlayer();
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(mediaPlayer);
        return controller;
    }

    @Test
    public void playsTheVideoWithLabelsControlsAndSeekBar() throws Exception {
        VideoPlayerActivity player = openPlayer().get();
        assertEquals(View.GONE, player.progressPlay.getVisibility());
        // The labels pass through MediaUtils.toDisplayText, so the expected text is converted the
        // same way instead of being compared as plain digits.
        assertEquals(MediaUtils.toDisplayText("1:05"), player.textVideoLength.getText().toString());
        assertEquals(MediaUtils.toDisplayText("0:00"), player.textVideoDuration.getText().toString());
        assertEquals(65000, player.seekBar.getMax());
        // Only the backward control is shown on the video screen; forward stays hidden.
        assertEquals(View.GONE, player.imageForward.getVisibility());

        click(player.imageViewPausePlay);
        assertTrue(player.videoView.isPlaying());
        assertEquals(R.drawable.ic_pause, drawableRes(player.imageViewPausePlay));
        // The shadow VideoView reports 12000 once seeked; the sleep and the wait give the periodic
        // refresh time to write "0:12" and move the seek bar.
        player.videoView.seekTo(12000);
        Thread.sleep(1200);
        waitFor(() -> player.textVideoDuration.getText().toString().equals(MediaUtils.toDisplayText("0:12")));
        assertEquals(12000, player.seekBar.getProgress());
        // Backward takes 5000 ms off, from 12000 to 7000.
        click(player.imageBackward);
        assertEquals(7000, player.videoView.getCurrentPosition());
        click(player.imageViewPausePlay);
        assertFalse(player.videoView.isPlaying());
        assertEquals(R.drawable.ic_play_button, drawableRes(player.imageViewPausePlay));
    }

    @Test
    public void likeShareAndDownloadActOnThePost() throws Exception {
        final VideoPlayerActivity player = openPlayer().get();
        final DatabaseHelper db = new DatabaseHelper(player);
        click(player.imageLike);
        assertEquals(R.drawable.ic_like_red, drawableRes(player.imageLike));
        // The video row's post has id 4, so it becomes the only bookmark.
        assertEquals(4, db.getInterestedPosts().get(0).getId());
        click(player.imageLike);
        assertEquals(R.drawable.ic_like_black, drawableRes(player.imageLike));
        assertNull(db.getInterestedPosts());

        click(player.image_share);
        assertTrue(shadowOf(player).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(CLIP));

        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(player.imageDownload);
        assertEquals(player.getString(R.string.donwloadFile_Q), snackbarText(player));
        click(player.getWindow().getDecorView().findViewById(R.id.snackbar_action));
        waitFor(() -> db.getDownloadedPosts() != null);
        // Equal length with the file the server sends shows that the whole video was saved.
        assertEquals(new File("stubs/data/media/video4.mp4").length(), new File(db.getDownloadedPosts().get(0).getFile()).length());
    }

    @Test
    public void rotatingSwitchesFullScreenAndATapInLandscapeRaisesTheControls() throws Exception {
        ActivityController<VideoPlayerActivity> controller = openPlayer();
        VideoPlayerActivity player = controller.get();
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange updates the existing instance instead of recreating it only when the
        // activity handles the change itself, and the test's reuse of player depends on that.
        controller.configurationChange();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player.videoContainer.getLayoutParams();
        // With no ABOVE rule the video container no longer sits above the controller bar, and the
        // window is set to full screen.
        assertEquals(0, params.getRules()[RelativeLayout.ABOVE]);
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // In landscape a tap moves mediaOptions to the last child of container, which is drawn on
        // top; a second tap puts videoContainer back on top.
        click(player.videoContainer);
        assertSame(player.mediaOptions, player.container.getChildAt(player.container.getChildCount() - 1));
        click(player.videoContainer);
        assertSame(player.videoContainer, player.container.getChildAt(player.container.getChildCount() - 1));

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        params = (RelativeLayout.LayoutParams) player.videoContainer.getLayoutParams();
        // Back in portrait, the container is anchored above mediaController again and the
        // full-screen flag is cleared.
        assertEquals(player.mediaController.getId(), params.getRules()[RelativeLayout.ABOVE]);
        assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
