/*
 * Exercises MusicPlayerActivity together with MusicPlayerService, reaching the player as a user
 * does: from the main screen through the sports category to its audio row. Robolectric's
 * ShadowMediaPlayer supplies the track's 65-second length, and the created service is registered
 * as the binder that bindService returns, so every control in the activity acts on
 * service.get().getPlayer() and assertions read state from there. openPlayer sets the content and
 * service fields, which tests reuse to reopen the player or deliver start commands. Downloads and
 * their notifications are checked through PostDatabase and the notification manager.
 */
package obmelio.com.tv.bama_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import obmelio.com.tv.bama_news.storage.PostDatabase;
import obmelio.com.tv.bama_news.storage.HtmlTextUtils;
import obmelio.com.tv.bama_news.Services.MusicPlayerService;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest extends TvTest {
    /**
     * The last path segment, audio13.mp3, ends up as both the download folder and the file name,
     * as the saved-path assertion below shows.
     */
    static final String TALK = "http://news-api.example/media/audio13.mp3";
    /**
     * openPlayer only creates the service and never starts it; tests deliver start commands
     * themselves with withIntent(...).startCommand.
     */
    private ServiceController<MusicPlayerService> service;
    /**
     * The content list the player was opened from, kept so a test can tap the audio row again.
     */
    private ContentActivity content;

    /**
     * Taps the audio row of the sports category; the test plays the host: the media's length, and
     * the service that the system would create and bind, whose player keeps the real one's state
     * rules.
     */
    private ActivityController<MusicPlayerActivity> openPlayer(String mediaUri) throws Exception {
        MainActivity main = openMain().get();
        click(ListsTest.row(HomeTest.home(main).homeRecycler, 0));
        content = Robolectric.buildActivity(ContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(ListsTest.row(content.contentRecycler, 1));
        // putExtra replaces whatever media_Uri the row set, so a test can point the player at a
        // missing file.
        Intent intent = shadowOf(content).getNextStartedActivity().putExtra("media_Uri", mediaUri);
        Application app = RuntimeEnvironment.getApplication();
        // Registers a 65000 ms duration with no preparation delay for this URI, before anything
        // sets it as a data source, since the shadow player looks the info up there.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mediaUri), new ShadowMediaPlayer.MediaInfo(65000, 0));
        service = Robolectric.buildService(MusicPlayerService.class, new Intent(app, MusicPlayerService.class).putExtra("media_Uri", mediaUri)).create();
        // Makes bindService for MusicPlayerService return this very service's binder, so the
        // activity set up below talks to the instance the test inspects; it has to be registered
        // before that setup.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class), service.get().onBind(service.getIntent()));
        // EMULATE makes calls made in a wrong player state behave as on a device instead of being
        // silently accepted, which is Robolectric's default.
        shadowOf(service.get().getPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        ActivityController<MusicPlayerActivity> player = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
        // Runs the bind callback and any posted work so the controls are ready when the controller
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /**
     * Latest notification posted under this id, or null if none was posted.
     */
    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /**
     * Waits just over a second of real time so work timed on other threads can post its updates,
     * then runs them; idling alone would not wait for another thread.
     */
    private static void tick() throws Exception {
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsThroughTheServicePlayerWithLabelsSeekAndSkips() throws Exception {
        MusicPlayerActivity player = openPlayer(TALK).get();
        assertEquals(View.VISIBLE, player.imageViewPausePlay.getVisibility());
        // 65000 ms is 65 seconds, shown as 1:05.
        assertEquals(HtmlTextUtils.toDisplayText("1:05"), player.textMusicLength.getText().toString());
        click(player.imageViewPausePlay);
        assertTrue(service.get().getPlayer().isPlaying());
        assertEquals(R.drawable.ic_pause, drawableRes(player.imageViewPausePlay));

        // Advancing the looper clock by three seconds moves the playing shadow player to 3000 ms;
        // tick lets the refresh copy that into the label and seek bar, which gets 100 ms of slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tick();
        assertEquals(HtmlTextUtils.toDisplayText("0:03"), player.textMusicDuration.getText().toString());
        assertEquals(3000, player.seekBar.getProgress(), 100);
        assertEquals(65000, player.seekBar.getMax());

        // Calls the seek bar listener as a user drag (fromUser true), which seeks the service
        // player to 20000.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 20000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20000, service.get().getPlayer().getCurrentPosition());
        // Forward and backward each move 5000 ms: 20000 to 25000 and back to 20000.
        click(player.imageForward);
        assertEquals(25000, service.get().getPlayer().getCurrentPosition());
        click(player.imageBackward);
        assertEquals(20000, service.get().getPlayer().getCurrentPosition());

        click(player.imageViewPausePlay);
        assertFalse(service.get().getPlayer().isPlaying());
        assertEquals(R.drawable.ic_play_button, drawableRes(player.imageViewPausePlay));
    }

    @Test
    public void reopeningTheTrackTheServiceHoldsShowsControlsThatActOnIt() throws Exception {
        ActivityController<MusicPlayerActivity> first = openPlayer(TALK);
        click(first.get().imageViewPausePlay);
        // Destroying the first activity leaves the service playing; the row is tapped again and
        // its intent used unchanged, without the media_Uri override.
        first.pause().stop().destroy();
        click(ListsTest.row(content.contentRecycler, 1));
        MusicPlayerActivity again = Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(content).getNextStartedActivity()).setup().get();
        tick();
        // The new activity takes its state from the service: pause icon because the track still
        // plays, the 1:05 length, and a button that pauses that same player.
        assertEquals(View.VISIBLE, again.imageViewPausePlay.getVisibility());
        assertEquals(R.drawable.ic_pause, drawableRes(again.imageViewPausePlay));
        assertEquals(HtmlTextUtils.toDisplayText("1:05"), again.textMusicLength.getText().toString());
        click(again.imageViewPausePlay);
        assertFalse(service.get().getPlayer().isPlaying());
    }

    @Test
    public void likeStoresTheBookmarkAndASecondTapUndoesIt() throws Exception {
        MusicPlayerActivity player = openPlayer(TALK).get();
        PostDatabase db = new PostDatabase(player);
        click(player.imageLike);
        assertEquals(R.drawable.ic_like_red, drawableRes(player.imageLike));
        // 13 is the id of the post behind the audio row.
        assertEquals(13, db.getInterestedPosts().get(0).getId());
        assertTrue(db.isLiked(13));
        click(player.imageLike);
        assertEquals(R.drawable.ic_like_black, drawableRes(player.imageLike));
        // getInterestedPosts gives null, not an empty list, once no post is liked.
        assertNull(db.getInterestedPosts());
    }

    @Test
    public void shareSendsTheMediaUrlAsText() throws Exception {
        MusicPlayerActivity player = openPlayer(TALK).get();
        click(player.image_share);
        Intent send = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the end of the share text is checked; anything before the URL may vary.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(TALK));
    }

    @Test
    public void confirmedDownloadSavesTheFileAndRecordsIt() throws Exception {
        final MusicPlayerActivity player = openPlayer(TALK).get();
        // Granting both storage permissions up front lets the download start right after
        // confirmation, with no permission request.
        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(player.imageDownload);
        assertEquals(player.getString(R.string.donwloadFile_Q), snackbarText(player));
        // Tapping the snackbar's action answers its question with yes.
        click(player.getWindow().getDecorView().findViewById(R.id.snackbar_action));
        assertTrue(new File(HtmlTextUtils.downloadDirectory).isDirectory());
        final PostDatabase db = new PostDatabase(player);
        // FileLoader downloads on its own thread and reports on the main looper, so the record
        // appears later.
        waitFor(() -> db.getDownloadedPosts() != null);
        File saved = new File(db.getDownloadedPosts().get(0).getFile());
        // Saved under filesDir/<directory>/<last URL segment>; here both parts are audio13.mp3.
        assertEquals(new File(player.getFilesDir(), "audio13.mp3/audio13.mp3"), saved);
        // Same length as the served file in stubs/data/media, a path relative to the test run's
        // working directory.
        assertEquals(new File("stubs/data/media/audio13.mp3").length(), saved.length());
        // After success notification 13, keyed by the post id, shows the checked icon.
        assertEquals(R.drawable.checked, notification(13).getSmallIcon().getResId());
    }

    @Test
    public void failedOrRefusedDownloadIsReported() throws Exception {
        // The notification below still uses id 13 for this URI, because the id follows the post,
        // not the file.
        MusicPlayerActivity player = openPlayer("http://news-api.example/media/missing.mp3").get();
        click(player.imageDownload);
        click(player.getWindow().getDecorView().findViewById(R.id.snackbar_action));
        // Without granted permissions the confirmation leads to a request, which the test answers
        // directly with request code 101; a denial shows the grant-permission snackbar.
        player.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(player.getString(R.string.please_grant_permission_for_downloading_file), snackbarText(player));

        // A grant starts the download, which fails; onError then turns notification 13 to the
        // cloud_fail icon and nothing is recorded as downloaded.
        player.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> notification(13) != null && notification(13).getSmallIcon().getResId() == R.drawable.cloud_fail);
        assertNull(new PostDatabase(player).getDownloadedPosts());
    }

    @Test
    public void serviceNotificationCommandsActOnThePlayerAndReopenTheSavedTrack() throws Exception {
        ActivityController<MusicPlayerActivity> controller = openPlayer(TALK);
        MusicPlayerActivity player = controller.get();
        click(player.imageViewPausePlay);
        // Pressing play starts the service with an intent that the test delivers by hand; start
        // ids count up from 1 to 6 over this test.
        service.withIntent(shadowOf(player).getNextStartedService()).startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        // The foreground notification has two actions: the first, titled play_service, toggles
        // playback, and the second stops the service.
        assertEquals(2, shown.actions.length);
        assertEquals(player.getString(R.string.play_service), shown.actions[0].title.toString());

        // The same saved intent of action 0 pauses on its first delivery and resumes on its
        // second.
        service.withIntent(shadowOf(shown.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        assertFalse(service.get().getPlayer().isPlaying());
        service.withIntent(shadowOf(shown.actions[0].actionIntent).getSavedIntent()).startCommand(0, 3);
        assertTrue(service.get().getPlayer().isPlaying());
        int position = service.get().getPlayer().getCurrentPosition();
        // Forward and backward arrive as plain action intents and move 5000 ms each way; the 100
        // ms of slack covers play time between reads.
        service.withIntent(new Intent("obmelio.com.bama_news.SERVICE_actionForward")).startCommand(0, 4);
        assertEquals(position + 5000, service.get().getPlayer().getCurrentPosition(), 100);
        service.withIntent(new Intent("obmelio.com.bama_news.SERVICE_actionBackward")).startCommand(0, 5);
        assertEquals(position, service.get().getPlayer().getCurrentPosition(), 100);

        controller.pause().stop();
        // The notification's content intent rebuilds the player for the same track: no spinner,
        // share still gives TALK, and playback carries on.
        Intent reopen = shadowOf(shown.contentIntent).getSavedIntent();
        MusicPlayerActivity restored = Robolectric.buildActivity(MusicPlayerActivity.class, reopen).setup().get();
        assertEquals(View.GONE, restored.progress_play.getVisibility());
        click(restored.image_share);
        assertTrue(shadowOf(restored).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(TALK));
        assertTrue(service.get().getPlayer().isPlaying());

        // Action 1 makes the service call stopSelf and stop the player.
        service.withIntent(shadowOf(shown.actions[1].actionIntent).getSavedIntent()).startCommand(0, 6);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(service.get().getPlayer().isPlaying());
    }

    @Test
    public void closedPlayerStopsRefreshingItsLabels() throws Exception {
        ActivityController<MusicPlayerActivity> controller = openPlayer(TALK);
        MusicPlayerActivity player = controller.get();
        click(player.imageViewPausePlay);
        controller.pause().stop().destroy();
        // Clearing the label and ticking shows whether anything still writes to it; after destroy
        // it must stay empty.
        player.textMusicDuration.setText("");
        tick();
        assertEquals("", player.textMusicDuration.getText().toString());
    }

    @Test
    public void stickyRestartWithoutAnIntentStopsTheService() throws Exception {
        // Only created, with no start intent; onStartCommand gets null, as when the system
        // recreates a sticky service, and the service then stops itself.
        ServiceController<MusicPlayerService> restarted = Robolectric.buildService(MusicPlayerService.class).create();
        restarted.get().onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted.get()).isStoppedBySelf());
    }
}
