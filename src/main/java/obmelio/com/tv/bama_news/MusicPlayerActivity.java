/*
 * Plays one audio track through the bound MusicPlayerService and shows its MediaPlayer on a screen
 * with seek, skip, like, share and download controls. onCreate picks the source. A
 * playback-notification action restores the last Track saved in MusicPrefs, and any other launch
 * reads the track from intent extras and binds the service. onServiceConnected takes the service's
 * player and prepares the requested URI only when it differs from the saved one. It then installs
 * the prepared listener and starts a one-second timer that refreshes the time labels and seek bar.
 * The preparing flag gates duration reads until onPrepared, and onStop and onDestroy write the
 * playing track back to MusicPrefs.
 */
package obmelio.com.tv.bama_news;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import obmelio.com.tv.bama_news.Services.MusicPlayerService;
import obmelio.com.tv.bama_news.model.Track;
import obmelio.com.tv.bama_news.storage.HtmlTextUtils;
import obmelio.com.tv.bama_news.storage.MusicPrefs;
import obmelio.com.tv.bama_news.storage.PostDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayerActivity extends AppCompatActivity implements ServiceConnection {


    /**
     * The service's player, taken in onServiceConnected and reassigned in playNewMusic and
     * onPrepared; the seek, skip and pause/play handlers and the timer all dereference it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept as a string from the intent extra or the Track, and parsed with Integer.parseInt
     * wherever it serves as a database key or notification id.
     */
    private String postId;
    /**
     * mediaUri is either a path in app storage or a remote URI; mediaImage is set only from intent
     * extras, so it stays null on the notification path.
     */
    private String mediaImage, mediaUri;
    private String postCategory;
    private String mediaTitle;
    @BindView(R.id.progress_duration)
    ProgressBar progress_duration;
    @BindView(R.id.progress_length)
    ProgressBar progress_length;
    @BindView(R.id.progress_play)
    ProgressBar progress_play;
    @BindView(R.id.image_music)
    ImageView imageMusic;
    @BindView(R.id.text_video_duration)
    TextView textMusicDuration;
    @BindView(R.id.text_video_length)
    TextView textMusicLength;
    @BindView(R.id.image_backward)
    ImageView imageBackward;
    @BindView(R.id.image_forward)
    ImageView imageForward;
    @BindView(R.id.seekbar_video)
    SeekBar seekBar;
    @BindView(R.id.image_pause_play)
    ImageView imageViewPausePlay;
    @BindView(R.id.image_like)
    ImageView imageLike;
    @BindView(R.id.image_download)
    ImageView imageDownload;
    @BindView(R.id.image_share)
    ImageView image_share;
    @BindView(R.id.container)
    RelativeLayout container;
    /**
     * Matches the icon shown by imageLike; it is read from PostDatabase in updateLikeIcon and
     * flipped on each like click.
     */
    private boolean liked;
    /**
     * Built only in setupMusicPlayer, so it stays null on the notification path and the pause/play
     * click then skips startService.
     */
    private Intent serviceIntent;
    /**
     * The one live refresh timer; startProgressTimer, onServiceConnected and onDestroy cancel it.
     */
    private Timer progressTimer;
    /**
     * Set true when mediaUri lies under getFilesDir().
     */
    private boolean playingLocally;
    // True from playNewMusic until onPrepared; the player's duration can't be read meanwhile.
    private boolean preparing;

    /**
     * Resets the given player and starts asynchronous preparation of mediaUri without starting
     * playback. The labels, seek-bar max and controls are finished later by the OnPreparedListener
     * that onServiceConnected installs.
     */
    private void playNewMusic( MediaPlayer mp) {
        final String internalPathFile = getFilesDir().getPath();

        // The seek bar returns to zero before the old track is discarded.
        seekBar.setProgress(0);
        mediaPlayer = mp;
        // reset puts the player back in the idle state, where setDataSource is allowed again.
        mp.reset();
        preparing = true;
        Uri newMusicUri;
        Log.i("MusicPlayerActivity", "play_new_music: " + mediaUri);
        try {
            // files inside the app's own storage are played from disk
            if (mediaUri.contains(internalPathFile)) {
                // For example, with a files directory of /data/user/0/pkg/files, a mediaUri under
                // it becomes a file Uri, while an http URL goes to Uri.parse unchanged.
                playingLocally = true;
                newMusicUri = Uri.fromFile(new File(mediaUri));
            } else {
                newMusicUri = Uri.parse(mediaUri);
            }
            mp.setDataSource(this, newMusicUri);
            mediaPlayer = mp;
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once, and getDuration is read only after onPrepared clears
            // preparing.
            mp.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

            }
        });

    }

    /**
     * Restores state from the last cached Track when opened from the playback notification, or on
     * the track the service holds.
     * Spinners are hidden and controls shown at once rather than waiting for onPrepared.
     * On the notification path mediaImage is not set, so onStop and onDestroy skip re-caching,
     * because they require it to be non-null.
     */
    private void setupPlayingMusic(Track prevMusic) {

        postId = String.valueOf(prevMusic.getPostId());
        postCategory = prevMusic.getPostCategory();
        mediaUri = prevMusic.getMediaUri();
        final String internalPathFile = getFilesDir().getPath();

        // Uses the same rule as playNewMusic: a path under the files directory counts as local.
        if (mediaUri.contains(internalPathFile)) {

            playingLocally = true;

        }

        mediaTitle = prevMusic.getMediaTitle();


        Picasso.get().load(prevMusic.getMediaImage()).into(imageMusic);
        Log.i("MusicPlayerActivity", "setupPlayingMusicPlayer: " + postCategory);
        Log.i("MusicPlayerActivity", "setupPlayingMusicPlayer: " + prevMusic.getMediaUri());
        progress_length.setVisibility(View.GONE);
        progress_duration.setVisibility(View.GONE);

        textMusicDuration.setVisibility(View.VISIBLE);

        textMusicLength.setVisibility(View.VISIBLE);
        progress_play.setVisibility(View.GONE);
        imageViewPausePlay.setVisibility(View.VISIBLE);


    }


    /**
     * Removes the notification posted under id. Downloads use the parsed postId as that id.
     */
    private void cancelNotification(int id) {
        NotificationManager notification_manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        assert notification_manager != null;
        notification_manager.cancel(id);
    }


    /**
     * Writes the track to MusicPrefs, where the notification path in onCreate and the comparison
     * in onServiceConnected read it back.
     */
    private void cacheMusic(Track track) {
        MusicPrefs musicPrefs = new MusicPrefs(this);
        musicPrefs.saveTrack(track);

    }

    /**
     * Posts or updates the download notification under the id parsed from postId, so the
     * in-progress and finished states replace each other in a single entry. In progress shows a
     * fixed 50 of 100 with the cloud icon, and finished shows 100 with the check icon. The text
     * names mediaTitle when it is set and otherwise uses a string resource.
     */
    private void showDownloadNotification(boolean finished) {
        String text;
        if (mediaTitle != null) {
            text = "درحال دانلود " + mediaTitle;
        } else {
            text = getString(R.string.downloading_post);
        }
        int icon;
        int progress;
        if (finished) {
            text = mediaTitle != null ? "دانلود " + mediaTitle + " با موفقیت انجام شد " : getString(R.string.post_downloaded_successfully);
            icon = R.drawable.checked;
            progress = 100;
        } else {
            icon = R.drawable.cloud;
            progress = 50;
        }
        final NotificationManager notification_manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(MusicPlayerActivity.this);

        builder.setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setSmallIcon(icon);
        builder.setProgress(100, progress, false);

        assert notification_manager != null;

        // The same numeric id is reused by cancelNotification and by the failure notification, so
        // each one replaces this entry.
        notification_manager.notify(Integer.parseInt(postId), builder.build());

    }

    /**
     * Reads the liked state for postId from PostDatabase. Only the liked case changes the icon, so
     * otherwise the layout's default icon stays.
     */
    private void updateLikeIcon() {
        liked = new PostDatabase(this).isLiked(Integer.parseInt(postId));
        if (liked) {
            VectorDrawableCompat drawable =
                    VectorDrawableCompat.create(getResources(), R.drawable.ic_like_red, getTheme());
            imageLike.setImageDrawable(drawable);
        }
    }

    /**
     * Reads the track from the intent extras, copies the URI and image onto serviceIntent and
     * binds the service. Playback setup continues in onServiceConnected once the binder arrives.
     */
    private void setupMusicPlayer() {
        serviceIntent = new Intent(this,
                MusicPlayerService.class);
        mediaImage = getIntent().getStringExtra("media_image");
        mediaUri = getIntent().getStringExtra("media_Uri");
        boolean downloaded = getIntent().getBooleanExtra("media_downloaded", false);
        // A track that was already downloaded hides both the download and the like buttons.
        if (downloaded) {
            imageDownload.setVisibility(View.GONE);
            imageLike.setVisibility(View.GONE);

        }
        final String internalPathFile = getFilesDir().getPath();

        if (mediaUri.contains(internalPathFile)) {

            playingLocally = true;

        }
        postId = getIntent().getStringExtra("post_id");
        Log.i("MusicPlayerActivity", "setupMusicPlayer: " + mediaUri);
        mediaTitle = getIntent().getStringExtra("media_title");

        serviceIntent.putExtra("media_Uri", mediaUri);
        serviceIntent.putExtra("media_image", mediaImage);
        postCategory = getIntent().getStringExtra("post_cat");
        try {
            // A failure thrown by Picasso here is swallowed, so the screen still opens without the
            // cover image.
            Picasso.get().load(mediaImage).into(imageMusic);
        }catch (Exception e){

        }

        // BIND_ADJUST_WITH_ACTIVITY lets the service's importance follow this activity's
        // visibility.
        bindService(serviceIntent, this, BIND_ADJUST_WITH_ACTIVITY);

    }

    /**
     * Wires the seek bar to the player and starts the once-a-second refresh. It needs a non-null
     * mediaPlayer. Before preparation the duration can't be read, so onPrepared sets the max then,
     * and the timer re-sets it on every tick while playing.
     */
    private void setupItems() {

        // Shows the pause icon when the service's player is already running, for example when the
        // screen reopens on a track in progress.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {

            VectorDrawableCompat drawable =
                    VectorDrawableCompat.create(getResources(), R.drawable.ic_pause, getTheme());
            imageViewPausePlay.setImageDrawable(drawable);
        }

        assert mediaPlayer != null;
        if (!preparing) {
            seekBar.setMax(mediaPlayer.getDuration());
            Log.i("MusicPlayerActivity", "setupItems: "+mediaPlayer.getDuration());
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The timer's setProgress calls arrive with fromUser
                // false, so they don't feed back into seekTo.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Starting the timer cancels any earlier timer first, so repeated service connections
        // leave a single refresher.
        startProgressTimer();

    }

    // refreshes the elapsed time and the seek bar once a second
    private void startProgressTimer() {
        // Each call starts a new Timer thread, after cancelling the one it replaces.
        if (progressTimer != null) {
            // Cancelling stops future runs of the old task, so two timers never update the views
            // at once.
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        // Runs with no initial delay and a 1000 ms period. The TimerTask runs on the Timer's own
        // thread, so every view update is posted to the UI thread.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MusicPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // While the track is paused, the elapsed label and the seek bar keep their
                        // last values.
                        if (mediaPlayer.isPlaying()) {

                            textMusicDuration.setText(HtmlTextUtils.toDisplayText(HtmlTextUtils.formatDuration(mediaPlayer.getCurrentPosition())));
                            // The max is set before the progress so that the progress is not
                            // clamped against a stale max.
                            seekBar.setMax(mediaPlayer.getDuration());
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());

                        }
                        // The length label is filled once, while it is still empty and the track
                        // is prepared, then left alone.
                        if (!preparing && textMusicLength.getText().equals("")) {
                            textMusicLength.setText(HtmlTextUtils.toDisplayText(HtmlTextUtils.formatDuration(mediaPlayer.getDuration())));
                        }
                    }
                });

            }
        }, 0, 1000);
    }

    /**
     * Jumps 5000 ms ahead of the current position, for example from 62000 to 67000.
     */
    @OnClick(R.id.image_forward)
    public void Image_forward_click() {
        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 5000);
    }

    /**
     * Starts the service with the URI and image extras whenever a track URI is set and
     * serviceIntent exists. It then toggles the player and swaps the icon.
     */
    @OnClick(R.id.image_pause_play)
    public void Image_pause_play_click() {

        if (mediaUri!=null && !mediaUri.equals("")){
            if (serviceIntent != null) {
                startService(serviceIntent);

            }
        }
        VectorDrawableCompat drawable;

        // The icon always shows the next action: play after pausing, and pause after starting.
        if (mediaPlayer.isPlaying()) {

            drawable =
                    VectorDrawableCompat.create(getResources(), R.drawable.ic_play_button, getTheme());
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
            drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_pause, getTheme());
        }

        imageViewPausePlay.setImageDrawable(drawable);

    }

    /**
     * Jumps back 5000 ms. At 3000 ms the target is -2000, and that value is passed to seekTo
     * unchanged.
     */
    @OnClick(R.id.image_backward)
    public void Image_rewind_click() {
        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 5000);
    }

    @OnClick(R.id.image_share)
    public void Image_share_click() {

        shareMusic();
    }

    /**
     * Sends the track URI as plain text with a fixed prefix through an ACTION_SEND intent.
     */
    private void shareMusic() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "با ما نیوز " + mediaUri);
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * Asks for confirmation in a Snackbar, and the download runs only when its action is tapped.
     */
    @OnClick(R.id.image_download)
    public void image_downloadClick() {
        Snackbar.make(container, R.string.donwloadFile_Q, Snackbar.LENGTH_LONG)
                .setAction("بله", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkPermissionAndDownload();
                    }
                }).show();
    }

    /**
     * Toggles the like state. It removes or adds the post in the interested list, updates its
     * liked flag in PostDatabase for postCategory, then swaps the icon and flips liked.
     */
    @OnClick(R.id.image_like)
    public void image_likeClick() {
        PostDatabase postDatabase = new PostDatabase(MusicPlayerActivity.this);
        VectorDrawableCompat drawable;
        if (liked) {
            drawable =
                    VectorDrawableCompat.create(getResources(), R.drawable.ic_like_black, getTheme());
            // A non-numeric postId skips the database writes, but the icon and liked still flip
            // below.
            try {
                postDatabase.removeInterested(Integer.parseInt(postId));
                postDatabase.updateLiked(false, postCategory, Integer.parseInt(postId));
            } catch (NumberFormatException e) {

            }
        } else {
            drawable =
                    VectorDrawableCompat.create(getResources(), R.drawable.ic_like_red, getTheme());
            Log.i("MusicPlayerActivity", "image_likeClick: " + postId);
            Log.i("MusicPlayerActivity", "image_likeClick: " + postCategory);
            try {
                postDatabase.markInterested(Integer.parseInt(postId));
                postDatabase.updateLiked(true, postCategory, Integer.parseInt(postId));
            } catch (NumberFormatException e) {

            }


        }
        imageLike.setImageDrawable(drawable);
        liked = !liked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        ButterKnife.bind(this);
        // The notification-click action restores the last cached Track, and any other intent sets
        // up from its extras.
        if (getIntent().getAction().equals("obmelio.com.bama_news.SERVICE_actionNotification_click")) {
            MusicPrefs musicPrefs = new MusicPrefs(this);
            Track prevMusic = musicPrefs.getTrack();
            setupPlayingMusic(prevMusic);

        } else {

            setupMusicPlayer();
        }
        // Runs after either path, because both of them set postId before it is parsed here.
        updateLikeIcon();

    }

    /**
     * Caches the playing track the same way as onStop, stops the refresh timer, then stops and
     * unbinds the service.
     * Exceptions from those calls, such as unbinding when not bound, are only logged.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {
                Track track = new Track();
                if (mediaUri != null && mediaImage != null) {
                    track.setMediaUri(mediaUri);
                    track.setMediaImage(mediaImage);
                    track.setPostId(Integer.parseInt(postId));
                    track.setPostCategory(postCategory);
                    track.setMediaTitle(mediaTitle);
                    cacheMusic(track);
                }

            }


        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        try {
            stopService(serviceIntent);
            unbindService(this);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Code 101 matches the request in checkPermissionAndDownload. Only the first result,
     * READ_EXTERNAL_STORAGE as listed first, decides whether the download runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                downloadMusic();

            } else {
                Snackbar.make(container, R.string.please_grant_permission_for_downloading_file, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Takes the service's MediaPlayer and decides whether to load a new track. A mediaUri that
     * differs from the saved Track is prepared from scratch, and an equal one restores the UI from
     * that Track. The prepared listener is then installed and setupItems starts the timer.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        MusicPlayerService service = ((MusicPlayerService.LocalBinder) binder).getService();
        mediaPlayer = service.getPlayer();

        MusicPrefs musicPrefs = new MusicPrefs(this);
        if (mediaPlayer != null) {

            if (mediaUri != null) {
                // load the requested track when it differs from the last saved one
                if (!mediaUri.equals(musicPrefs.getTrack().getMediaUri())) {

                    // Stopping comes before the reset inside playNewMusic.
                    mediaPlayer.stop();
                    playNewMusic( mediaPlayer);
                    // Hands the same reset player back to the service.
                    service.setPlayer(mediaPlayer);
                    // The old timer is dropped here, and setupItems below starts a fresh one.
                    if (progressTimer != null) {
                        progressTimer.purge();
                        progressTimer.cancel();
                    }
                    // The new track waits for a tap, so the icon shows play.
                    VectorDrawableCompat drawable =
                            VectorDrawableCompat.create(getResources(), R.drawable.ic_play_button, getTheme());
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    imageViewPausePlay.setImageDrawable(drawable);
                } else {
                    // The service already holds this track, prepared, so onPrepared won't come again.
                    setupPlayingMusic(musicPrefs.getTrack());
                }
            }


        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progress_length.setVisibility(View.GONE);
                progress_duration.setVisibility(View.GONE);

                textMusicDuration.setVisibility(View.VISIBLE);

                textMusicLength.setVisibility(View.VISIBLE);
                progress_play.setVisibility(View.GONE);
                imageViewPausePlay.setVisibility(View.VISIBLE);
                textMusicDuration.setText(HtmlTextUtils.toDisplayText(HtmlTextUtils.formatDuration(0L)));
                // The length label is filled here, so the timer's once-only fill finds it
                // non-empty and leaves it alone.
                textMusicLength.setText(HtmlTextUtils.toDisplayText(HtmlTextUtils.formatDuration(mediaPlayer.getDuration())));
                // This max holds until the timer resets it on each tick while playing.
                seekBar.setMax(mediaPlayer.getDuration());
                MusicPlayerActivity.this.mediaPlayer = mediaPlayer;
                preparing = false;

            }
        });
        setupItems();

    }


    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds through the application context with BIND_AUTO_CREATE, which creates the service
        // if needed. This binding is separate from the one in setupMusicPlayer.
        getApplicationContext().bindService(new Intent(getApplicationContext(), MusicPlayerService.class), this, BIND_AUTO_CREATE);
    }

    /**
     * Saves the playing track to MusicPrefs when the screen stops being visible, so a later
     * notification launch can restore it. It needs both mediaUri and mediaImage to be set.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {
                Track track = new Track();
                if (mediaUri != null && mediaImage != null) {
                    track.setMediaUri(mediaUri);
                    track.setMediaImage(mediaImage);
                    track.setPostId(Integer.parseInt(postId));
                    track.setPostCategory(postCategory);
                    track.setMediaTitle(mediaTitle);
                    cacheMusic(track);
                }

            }

        }
    }

    /**
     * On API 23 and later it asks for both storage permissions when both are missing and returns,
     * leaving the download to onRequestPermissionsResult. Otherwise it makes sure the download
     * directory exists. Below API 23 it downloads directly.
     */
    private void checkPermissionAndDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101);
                return;

            } else {

                File folder = new File(HtmlTextUtils.downloadDirectory);

                if (!folder.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    folder.mkdirs();
                }

            }
        }

        downloadMusic();
    }

    private void downloadMusic() {
        // The file name is the text after the last slash, for example .../audio/song.mp3 gives
        // song.mp3.
        String fileName = mediaUri.substring(mediaUri.lastIndexOf("/") + 1, mediaUri.length());
        showDownloadNotification(false);
        // On success it switches the notification to finished and records the file path against
        // postId in PostDatabase. On error it cancels the progress notification and posts the
        // failure one.
        FileLoader.with(MusicPlayerActivity.this).load(mediaUri).fromDirectory(fileName, 1).asFile(new FileRequestListener<File>() {
            @Override
            public void onLoad(final FileLoadRequest request, final FileResponse<File> response) {
                File file = response.getBody();

                Log.i("MusicPlayerActivity", "onLoad: " + file.toString());
                Log.i("MusicPlayerActivity", "onLoad:postid " + postId);
                Toast.makeText(MusicPlayerActivity.this, getString(R.string.post_downloaded_successfully), Toast.LENGTH_SHORT).show();
                showDownloadNotification(true);
                new PostDatabase(MusicPlayerActivity.this).markDownloaded(Integer.parseInt(postId), file.toString());
            }

            @Override
            public void onError(final FileLoadRequest request, final Throwable throwable) {
                cancelNotification(Integer.parseInt(postId));
                showDownloadFailedNotification();
            }
        });
    }

    /**
     * Posts under the postId notification id, the same one the progress notification used, so it
     * takes that entry's place.
     */
    private void showDownloadFailedNotification() {
        final NotificationManager notification_manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.post_download_failed))
                .setSmallIcon(R.drawable.cloud_fail);
        assert notification_manager != null;
        notification_manager.notify(Integer.parseInt(postId), builder.build());


    }
}
