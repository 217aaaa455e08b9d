/*
 * Plays one audio track in a service that activities bind to and that also takes action intents
 * from its own notification. Binding stores the intent and builds a MediaPlayer from its
 * "media_Uri" extra. A started command with no action posts an ongoing foreground notification,
 * while the play, forward, backward and exit actions drive that same player. Clients reach the
 * player through MusicBinder.getService() and getMediaPlayer(). The player must exist before play
 * or seek actions arrive, so binding comes first. Playback completion or the exit action leaves
 * the foreground state and stops the service, and onDestroy releases the player.
 */
package obmelio.com.magenta.bama_news.media;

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

import obmelio.com.magenta.bama_news.MusicPlayerActivity;
import obmelio.com.magenta.bama_news.R;

import java.io.File;
import java.io.IOException;

public class MusicService extends Service {

    /**
     * Handed to every binding client; it returns this service instance, so a client's calls go
     * straight to this object.
     */
    private MusicBinder binder = new MusicBinder();
    private MediaPlayer mediaPlayer;
    /**
     * Set on each setup from getFilesDir(); a media path containing it is treated as a local file.
     */
    private String filesDir;
    private Intent intent;
    private boolean isLocalFile;
    private Notification notification;
    private String channelId;

    private void setupMusicPlayer() {
        filesDir = getFilesDir().getPath();
        String mediaUri = intent.getStringExtra("media_Uri");
        Log.i("MusicPlayerService", "setupMusicPlayer: " + mediaUri);
        // Releasing the old player first means a rebind with a new track does not leave the
        // previous player holding resources.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();

        try {
            // Paths inside the app's files directory are played as local files
            if (mediaUri.contains(filesDir)) {
                // Example: with a files dir of /data/x/files, the extra /data/x/files/a.mp3 lands
                // here and becomes a file URI, while an https URL fails the contains() test and is
                // parsed as given below.
                isLocalFile = true;
                File file = new File(mediaUri);
                mediaPlayer.setDataSource(this, Uri.fromFile(file));
            } else {
                mediaPlayer.setDataSource(this, Uri.parse(mediaUri));
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once and prepares in the background, so onBind can return
            // the binder without waiting on a network stream.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("MusicPlayerService", "setupMusicPlayerERRO: ");
        }

        // When the track ends, the service leaves the foreground, which drops its notification,
        // and then stops itself.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopForeground(true);
                stopSelf();
            }
        });

    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Replaces the held reference only; onDestroy stops and releases whichever player is held at
     * that time.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        this.intent = intent;
        setupMusicPlayer();
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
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
        if (intent.getAction() == null) {
            intent.setAction("");
        }
        // The null action was replaced with an empty string above because switching on a null
        // String throws; the empty action falls through to the default branch.
        switch (intent.getAction()) {
            case "obmelio.com.bama_news.SERVICE_actionPlay":
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                break;
            case "obmelio.com.bama_news.SERVICE_actionForward":
                // seekTo takes milliseconds, so this jumps 5 seconds: from 12000 it seeks to
                // 17000.
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 5000);
                break;
            case "obmelio.com.bama_news.SERVICE_actionBackward":
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 5000);
                break;
            case "obmelio.com.bama_news.SERVICE_actionEXIT":
                stopForeground(true);
                stopSelf();
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                break;
            default:
                // Any other action shows the foreground notification with play and exit actions
                Intent notificationIntent = new Intent(this, MusicPlayerActivity.class);
                notificationIntent.setAction("obmelio.com.bama_news.SERVICE_actionNotification_click");
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Intent pauseIntent = new Intent(this, MusicService.class);
                pauseIntent.setAction("obmelio.com.bama_news.SERVICE_actionPlay");
                // Both service PendingIntents use request code 0 but differ in action, so the
                // system keeps them apart.
                PendingIntent pendingPauseIntent = PendingIntent.getService(this, 0, pauseIntent, 0);

                Intent exitIntent = new Intent(this, MusicService.class);
                exitIntent.setAction("obmelio.com.bama_news.SERVICE_actionEXIT");
                PendingIntent pendingExitIntent = PendingIntent.getService(this, 0, exitIntent, 0);

                channelId = "baamaanews";
                notification = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.hearing)
                        .setContentTitle(getString(R.string.app_name))
                        .setOngoing(true)
                        .setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 1))
                        .addAction(R.drawable.play_notification, getString(R.string.play_service), pendingPauseIntent)
                        .addAction(R.drawable.exit_notification, getString(R.string.exit_word), pendingExitIntent)
                        .setChannelId(channelId)
                        .build();
                startForeground(101, notification);
        }
        // Handled commands ask to be restarted if the process is killed; that restart arrives with
        // a null intent and is stopped at the top.
        return START_STICKY;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
