/*
 * Plays one audio track through a MediaPlayer and keeps it running as a foreground service whose
 * notification carries play/pause and exit actions. Binding supplies the track: onBind reads the
 * "media_Uri" extra and rebuilds the player, and bound clients reach this same instance through
 * LocalBinder.getService and getPlayer. Later start commands, mostly sent by the notification
 * buttons, act on that player by action string, and a start with no known action posts the
 * notification. The control actions use the player, so the service must be bound before they
 * arrive. Reaching the end of the track, or the exit action, drops foreground and stops the
 * service.
 */
package obmelio.com.tv.bama_news.Services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import obmelio.com.tv.bama_news.MusicPlayerActivity;
import obmelio.com.tv.bama_news.R;

import java.io.File;
import java.io.IOException;

public class MusicPlayerService extends Service {
    /**
     * Handed to every bound client; it only works inside this process, where the client casts it
     * back to LocalBinder.
     */
    private LocalBinder binder = new LocalBinder();
    private MediaPlayer player;

    /**
     * The bind intent, saved by onBind and read by setupMusicPlayer for the track location.
     */
    private Intent intent;
    private String filesDir;
    private Notification notification;
    private String channelId;
    /**
     * Set to true when the track path lies under the app's private files directory.
     */
    private boolean localSource;

    /**
     * Replaces the player with a new one for the saved intent's "media_Uri" extra, so intent must
     * already be set.
     */
    private void setupMusicPlayer() {
        filesDir = getFilesDir().getPath();
        String musicMediaString = intent.getStringExtra("media_Uri");
        Log.i("MusicPlayerService", "setupMusicPlayer: " + musicMediaString);
        // Releases the previous player first, so a second setup does not leave an old native
        // player holding resources.
        if (player != null) {
            player.release();
            player = null;
        }

        player = new MediaPlayer();
        try {
            if (musicMediaString.contains(filesDir)) {
                localSource = true;

                File file = new File(musicMediaString);
                player.setDataSource(MusicPlayerService.this, Uri.fromFile(file));

            } else {
                player.setDataSource(MusicPlayerService.this, Uri.parse(musicMediaString));
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Preparation runs in the background and this returns at once; the player can start
            // only after it finishes.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("MusicPlayerService", "setupMusicPlayerERRO: ");
        }
        // When the track ends the notification is removed and the service stops, although Android
        // keeps it alive while clients are still bound.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopForeground(true);
                stopSelf();
            }
        });
    }

    /**
     * Bound clients get the live player, which the next setup replaces.
     */
    public MediaPlayer getPlayer() {
        return player;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    /**
     * Android normally calls this once per distinct intent and gives later clients the cached
     * binder, so the track is set up at the first bind.
     */
    @Override
    public IBinder onBind(Intent intent) {
        this.intent = intent;
        setupMusicPlayer();
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and frees the native player when the service ends.
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, and no track to play.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Log.i("MusicPlayerService", "onbStartCommand: " + intent.getStringExtra("media_Uri"));

        // A switch on a null string throws NullPointerException, so a missing action is mapped to
        // "" to reach the notification branch.
        if (intent.getAction() == null)
            intent.setAction("");
        switch (intent.getAction()) {
            case "obmelio.com.bama_news.SERVICE_actionPlay":
                // One action toggles: it pauses while playing and starts otherwise.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                break;
            case "obmelio.com.bama_news.SERVICE_actionForward":
                // Jumps 5000 ms, so from 12000 ms forward goes to 17000 ms and backward goes to
                // 7000 ms.
                player.seekTo(player.getCurrentPosition() + 5000);
                break;
            case "obmelio.com.bama_news.SERVICE_actionBackward":
                player.seekTo(player.getCurrentPosition() - 5000);
                break;

            // Drops the notification and stops the service, then halts playback.
            case "obmelio.com.bama_news.SERVICE_actionEXIT":
                stopForeground(true);
                stopSelf();
                if (player != null)
                    player.stop();
                break;
            case "":
            default:
                // SINGLE_TOP reuses the player activity when it is already on top, instead of
                // stacking a new copy.
                Intent notificationIntent = new Intent(this, MusicPlayerActivity.class);
                notificationIntent.setAction("obmelio.com.bama_news.SERVICE_actionNotification_click");
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                Intent playIntent = new Intent(this, MusicPlayerService.class);
                playIntent.setAction("obmelio.com.bama_news.SERVICE_actionPlay");
                // Both service PendingIntents use request code 0, but their actions differ, so
                // Android keeps them as separate intents.
                PendingIntent playPendingIntent =
                        PendingIntent.getService(this, 0, playIntent, 0);
                Intent exitIntent = new Intent(this, MusicPlayerService.class);
                exitIntent.setAction("obmelio.com.bama_news.SERVICE_actionEXIT");
                PendingIntent exitPendingIntent =
                        PendingIntent.getService(this, 0, exitIntent, 0);
                channelId = "baamaanews";

                notification = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.hearing)
                        .setContentTitle(getString(R.string.app_name))
                        .setOngoing(true)
                        .setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 1))
                        .addAction(R.drawable.play_notification, getString(R.string.play_service), playPendingIntent)
                        .addAction(R.drawable.exit_notification, getString(R.string.exit_word), exitPendingIntent)
                        .setChannelId(channelId)
                        .build();
                // Reusing id 101 means each later post replaces the same notification.
                startForeground(101, notification);
                break;
        }
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Lets in-process clients call the service's public methods directly.
     */
    public class LocalBinder extends Binder {
        public MusicPlayerService getService() {
            // Return this instance of MusicPlayerService so clients can call public methods
            return MusicPlayerService.this;
        }
    }
}
