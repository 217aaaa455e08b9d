/*
 * Plays one audio post through the MediaPlayer owned by MusicService, with seek, skip, like, share
 * and download controls. onCreate fills the track fields either from the intent extras or, after a
 * notification tap, from the track saved in PreferencesStore. Binding in onStart then delivers the
 * service's player to onServiceConnected, which either loads the requested source or shows the
 * track already held. setupSeekBar then starts a one-second timer that drives the seek bar and the
 * time labels. The preparing flag is shared between these steps so the duration is not used before
 * onPrepared, and the playing track is saved to PreferencesStore in onStop and onDestroy, where
 * onServiceConnected later compares against its URI.
 */
package obmelio.com.magenta.bama_news;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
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

import obmelio.com.magenta.bama_news.model.MusicTrack;
import obmelio.com.magenta.bama_news.media.MusicService;
import obmelio.com.magenta.bama_news.database.DatabaseHelper;
import obmelio.com.magenta.bama_news.database.MediaUtils;
import obmelio.com.magenta.bama_news.database.PreferencesStore;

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
    @BindView(R.id.image_music)
    ImageView imageMusic;
    @BindView(R.id.text_video_duration)
    TextView textMusicDuration;

    @BindView(R.id.text_video_length)
    TextView textMusicLength;


    @BindView(R.id.progress_duration)
    ProgressBar progress_duration;

    @BindView(R.id.progress_length)
    ProgressBar progress_length;

    @BindView(R.id.progress_play)
    ProgressBar progress_play;

    @BindView(R.id.image_backward)
    ImageView imageBackward;
    @BindView(R.id.image_forward)
    ImageView imageForward;
    @BindView(R.id.image_pause_play)
    ImageView imageViewPausePlay;
    @BindView(R.id.seekbar_video)
    SeekBar seekBar;


    @BindView(R.id.image_share)
    ImageView image_share;
    @BindView(R.id.image_like)
    ImageView imageLike;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.image_download)
    ImageView imageDownload;


    /**
     * Source of the track: a path inside getFilesDir() for a downloaded file, otherwise a string
     * passed to Uri.parse.
     */
    private String mediaUri;
    private MediaPlayer mediaPlayer;
    /**
     * Carries media_Uri and media_image to MusicService; it is built in readIntentExtras, so it
     * stays null on the notification-click path and the pause/play button then skips startService.
     */
    private Intent serviceIntent;
    private String mediaImage;
    /**
     * Only one Timer is kept here; startProgressTimer cancels the previous one and onDestroy
     * cancels the last.
     */
    private Timer progressTimer;
    // True from playNewMusic until onPrepared; the player's duration can't be read meanwhile.
    private boolean preparing;

    /**
     * Kept as text and parsed with Integer.parseInt wherever it serves as a database key or
     * notification id, which throws if it is null or not a number.
     */
    private String postId;
    /**
     * Mirrors the database like state: set by updateLikeIcon and flipped by image_likeClick.
     */
    private boolean liked;

    private String postCategory;

    private String mediaTitle;
    private boolean downloaded;

    /**
     * Loads mediaUri into the given player asynchronously: reset clears the old source,
     * setDataSource and prepareAsync start preparation, and the onPrepared listener registered in
     * onServiceConnected later shows the duration and clears preparing. If setDataSource throws,
     * the error is only logged and preparing stays true, so the seek bar max and length label are
     * not filled for that track.
     */
    private void playNewMusic(MediaPlayer mediaPlayer) {
        String filePath = getFilesDir().getPath();

        // Zeroed first so the old track's position is not shown while the new one prepares.
        seekBar.setProgress(0);
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.reset();
        // Raised before preparation starts, so setupSeekBar and the timer's length label wait for
        // onPrepared.
        preparing = true;

        Log.i("MusicPlayerActivity", "play_new_music: " + mediaUri);
        try {
            // Downloaded songs live in the app's files directory and are played from the file
            Uri songUri;

            // A path under getFilesDir(), such as <files dir>/a.mp3, becomes a file URI; any other
            // string, such as a remote address, goes through Uri.parse.
            if (mediaUri.contains(filePath)) {
                downloaded = true;

                songUri = Uri.fromFile(new File(mediaUri));
            } else {
                songUri = Uri.parse(mediaUri);
            }

            mediaPlayer.setDataSource(this, songUri);

            // Keep the Media Player instance up to date
            this.mediaPlayer = mediaPlayer;
            // The stream type is set before prepareAsync, which is when MediaPlayer needs it.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();

        } catch (final IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }

    /**
     * Restores fields and UI from the saved track when opened from the notification, or on the
     * track the service holds. The progress spinners are hidden at once instead of in onPrepared.
     */
    private void showPlayingMusic(MusicTrack musicTrack) {
        postId = String.valueOf(musicTrack.getPostId());
        postCategory = musicTrack.getCategory();

        mediaUri = musicTrack.getUri();
        String filePath = getFilesDir().getPath();

        if (mediaUri.contains(filePath)) {
            downloaded = true;

        }
        mediaTitle = musicTrack.getTitle();
        Picasso.get().load(musicTrack.getImageUri()).into(imageMusic);

        Log.i("MusicPlayerActivity", "setupPlayingMusicPlayer: " + postCategory);

        Log.i("MusicPlayerActivity", "setupPlayingMusicPlayer: " + musicTrack.getUri());
        progress_length.setVisibility(View.GONE);
        progress_duration.setVisibility(View.GONE);

        textMusicDuration.setVisibility(View.VISIBLE);
        textMusicLength.setVisibility(View.VISIBLE);

        progress_play.setVisibility(View.GONE);
        imageViewPausePlay.setVisibility(View.VISIBLE);
    }


    /**
     * Removes the notification with the given id; callers pass the post id used by
     * showDownloadNotification.
     */
    private void cancelNotification(int id) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        assert nm != null;
        nm.cancel(id);
    }

    /**
     * Persists the track so onServiceConnected can tell a new request from the playing one and a
     * notification tap can restore it.
     */
    private void saveCurrentMusic(MusicTrack musicTrack) {
        PreferencesStore preferencesStore = new PreferencesStore(MusicPlayerActivity.this);

        preferencesStore.saveMusicTrack(musicTrack);
    }

    /**
     * Posts the download notification under the post id, so the finished version replaces the
     * in-progress one for the same post. The local id is not the notification id but the progress
     * value: 50 of 100 while downloading, and 100 of 100 with the checked icon once isDownload is
     * true.
     */
    private void showDownloadNotification(boolean isDownload) {
        int id = 50;
        String msg = null;
        int icon = R.drawable.cloud;
        // With a title the message names the track; without one, a string resource is used.
        if (mediaTitle != null) {
            msg = "درحال دانلود " + mediaTitle;
        } else {
            msg = getString(R.string.downloading_post);
        }
        if (isDownload) {
            msg = (mediaTitle == null) ? getString(R.string.post_downloaded_successfully) : "دانلود " + mediaTitle + " با موفقیت انجام شد ";
            id = 100;
            icon = R.drawable.checked;
        }

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MusicPlayerActivity.this);

        builder.setContentTitle(getString(R.string.app_name)).
                setContentText(msg).setSmallIcon(icon);
        builder.setProgress(100, id, false);
        assert nm != null;
        nm.notify(Integer.parseInt(postId), builder.build());

    }

    /**
     * Reads the like state for postId from the database; only the liked case changes the icon, so
     * otherwise the layout's default icon stays.
     */
    private void updateLikeIcon() {
        liked = new DatabaseHelper(MusicPlayerActivity.this).isInterestedLiked(Integer.parseInt(postId));

        if (liked) {
            VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_like_red, getTheme());
            imageLike.setImageDrawable(drawable);

        }

    }

    /**
     * Fills the track fields from the launching intent and hides download and like for an already
     * downloaded post. It then binds to MusicService with BIND_ADJUST_WITH_ACTIVITY, so the
     * service's importance follows this activity's.
     */
    private void readIntentExtras() {
        serviceIntent = new Intent(MusicPlayerActivity.this, MusicService.class);

        mediaImage = getIntent().getStringExtra("media_image");
        mediaUri = getIntent().getStringExtra("media_Uri");

        if (getIntent().getBooleanExtra("media_downloaded", false)) {
            imageDownload.setVisibility(View.GONE);
            imageLike.setVisibility(View.GONE);

        }

        String filePath = getFilesDir().getPath();

        if (mediaUri.contains(filePath)) {
            downloaded = true;

        }

        postId = getIntent().getStringExtra("post_id");

        Log.i("MusicPlayerActivity", "setupMusicPlayer: " + mediaUri);
        mediaTitle = getIntent().getStringExtra("media_title");

        serviceIntent.putExtra("media_Uri", mediaUri);
        serviceIntent.putExtra("media_image", mediaImage);
        postCategory = getIntent().getStringExtra("post_cat");
        // Any exception from Picasso is swallowed so it does not stop the bindService call below.
        try {
            Picasso.get().load(mediaImage).into(imageMusic);

        } catch (Exception e) {
        }

        bindService(serviceIntent, MusicPlayerActivity.this, Context.BIND_ADJUST_WITH_ACTIVITY);
    }

    /**
     * Syncs the pause/play icon and the seek bar with the player, then starts the progress timer;
     * it is called from onServiceConnected once mediaPlayer is set.
     */
    private void setupSeekBar() {
        if (mediaPlayer != null) {
            // Only a playing track switches to the pause icon; otherwise the current icon stays.
            if (mediaPlayer.isPlaying()) {
                VectorDrawableCompat pause = VectorDrawableCompat.create(getResources(), R.drawable.ic_pause, getTheme());
                imageViewPausePlay.setImageDrawable(pause);
            }
        }

        assert mediaPlayer != null;
        // Seek bar units are milliseconds, the same as getDuration and getCurrentPosition. While a
        // new track prepares, onPrepared sets the max instead.
        if (!preparing) {
            seekBar.setMax(mediaPlayer.getDuration());


            Log.i("MusicPlayerActivity", "setupItems: " + mediaPlayer.getDuration());
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; the timer's own setProgress calls arrive with
                // fromUser false, so they don't loop back into seekTo.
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

        startProgressTimer();

    }

    /**
     * Ticks every 1000 ms starting at once. Views are touched only inside runOnUiThread because
     * Timer runs on its own thread. A running timer is cancelled first, so only one ticks.
     */
    private void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Position and seek bar move only while the track is playing, so a paused
                        // track keeps its last values.
                        if (mediaPlayer.isPlaying()) {
                            long millis = mediaPlayer.getCurrentPosition();
                            long seconds = MediaUtils.toSeconds(millis);

                            textMusicDuration.setText(MediaUtils.formatDuration(seconds));
                            // The max is refreshed on every tick so it follows whichever track the
                            // player now holds.
                            seekBar.setMax(mediaPlayer.getDuration());

                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                        // The length label is filled once, while it is still empty and the track
                        // is prepared.
                        if (!preparing && textMusicLength.getText().equals("")) {
                            long millisDuration = mediaPlayer.getDuration();
                            long secondsDuration = MediaUtils.toSeconds(millisDuration);
                            textMusicLength.setText(MediaUtils.formatDuration(secondsDuration));

                        }

                    }
                });
            }
        }, 0, 1000);
    }


    /**
     * Sends mediaUri after a fixed prefix as plain text through ACTION_SEND, leaving the system to
     * resolve a target app.
     */
    private void shareMusic() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "با ما نیوز " + mediaUri);
        intent.setType("text/plain");
        startActivity(intent);

    }

    private void downloadFile() {

        // The name is the text after the last '/', so '.../music/a.mp3' gives 'a.mp3'; with no
        // '/', lastIndexOf is -1 and the whole string is used.
        String fileName = mediaUri.substring(mediaUri.lastIndexOf("/") + 1, mediaUri.length());

        // The in-progress notification goes up before the load starts.
        showDownloadNotification(false);

        FileLoader.with(this).load(mediaUri).fromDirectory(fileName, 1).asFile(new FileRequestListener<File>() {
            @Override
            public void onLoad(FileLoadRequest loader, FileResponse<File> result) {
                // The loader's body is the downloaded file; its path is saved against the post id
                // so the post counts as downloaded.
                File file = result.getBody();// File class is a file downloaded from server.


                Log.i("MusicPlayerActivity", "onLoad: " + file.toString());
                Log.i("MusicPlayerActivity", "onLoad:postid " + postId);
                Toast.makeText(MusicPlayerActivity.this, getString(R.string.post_downloaded_successfully), Toast.LENGTH_SHORT).show();

                showDownloadNotification(true);

                DatabaseHelper databaseHelper = new DatabaseHelper(MusicPlayerActivity.this);
                databaseHelper.saveDownloadedPost(Integer.parseInt(postId), file.toString());
            }

            @Override
            public void onError(FileLoadRequest loader, Throwable error) {
                // Clears the in-progress notification before the failure notification is posted
                // under the same id.
                cancelNotification(Integer.parseInt(postId));


                showDownloadFailedNotification();
            }

        });
    }


    /**
     * On Android 6.0 and later, permissions are asked for at run time. If both are missing, a
     * request with code 101 is made and the download resumes in onRequestPermissionsResult;
     * otherwise the download directory is created if absent. Earlier versions go straight to the
     * download.
     */
    private void checkPermissionAndDownload() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return;
            } else {
                File downloadDirectory = new File(MediaUtils.DOWNLOAD_DIRECTORY);

                if (!downloadDirectory.exists()) {
                    downloadDirectory.mkdirs();
                }

            }

        }

        downloadFile();

    }

    private void showDownloadFailedNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MusicPlayerActivity.this);
        builder.setContentTitle(getString(R.string.app_name)).
                setContentText(getString(R.string.post_download_failed)).setSmallIcon(R.drawable.cloud_fail);


        assert nm != null;
        nm.notify(Integer.parseInt(postId), builder.build());

    }

    /**
     * Skips 5000 ms ahead, for example from 12000 ms to 17000 ms.
     */
    @OnClick(R.id.image_forward)
    public void Image_forward_click() {
        int seekPosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.seekTo(seekPosition+5000);

    }

    /**
     * Starts MusicService with the track extras whenever mediaUri is non-empty and serviceIntent
     * exists, so the service runs as started and not only bound, then toggles the player. The icon
     * shows the next action: play while paused, pause while playing.
     */
    @OnClick(R.id.image_pause_play)
    public void Image_pause_play_click() {

        if (mediaUri != null) {
            if (mediaUri.equals("")) {
            } else {
                if (serviceIntent != null)
                    startService(serviceIntent);
            }
        }


        VectorDrawableCompat drawable;
        if (mediaPlayer.isPlaying()) {
            drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_play_button, getTheme());
            mediaPlayer.pause();


        } else {
            mediaPlayer.start();
            drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_pause, getTheme());

        }
        imageViewPausePlay.setImageDrawable(drawable);

    }

    /**
     * Steps 5000 ms back, for example from 12000 ms to 7000 ms.
     */
    @OnClick(R.id.image_backward)
    public void Image_rewind_click() {
        int seekPosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.seekTo(seekPosition-5000);

    }

    @OnClick(R.id.image_share)
    public void Image_share_click() {

        shareMusic();

    }

    /**
     * Asks for confirmation in a Snackbar; only its action starts the permission check and
     * download.
     */
    @OnClick(R.id.image_download)
    public void image_downloadClick() {

        Snackbar.make(container, R.string.donwloadFile_Q, Snackbar.LENGTH_LONG).setAction("بله", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndDownload();

            }
        }).show();
    }

    /**
     * Flips the like state: a liked post is removed from the interested posts and marked unliked
     * in its category, and an unliked one is saved and marked liked. A postId that isn't a number
     * skips the database writes, but the icon and the liked flag still flip.
     */
    @OnClick(R.id.image_like)
    public void image_likeClick() {

        DatabaseHelper db = new DatabaseHelper(MusicPlayerActivity.this);
        VectorDrawableCompat drawable;
        if (liked) {
            drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_like_black, getTheme());
            try {
                db.deleteInterestedPost(Integer.parseInt(postId));

                db.updateLiked(false, postCategory, Integer.parseInt(postId));
            } catch (NumberFormatException ignored) {

            }

        } else {
            drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_like_red, getTheme());
            Log.i("MusicPlayerActivity", "image_likeClick: " + postId);
            Log.i("MusicPlayerActivity", "image_likeClick: " + postCategory);

            try {
                db.saveInterestedPost(Integer.parseInt(postId));

                db.updateLiked(true, postCategory, Integer.parseInt(postId));

            } catch (NumberFormatException ignored) {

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

        // A tap on the player notification carries this action, and the track then comes from
        // PreferencesStore instead of the extras. Either path sets postId before updateLikeIcon
        // reads it.
        if (getIntent().getAction().equals("obmelio.com.bama_news.SERVICE_actionNotification_click")) {
            PreferencesStore preferencesStore = new PreferencesStore(MusicPlayerActivity.this);

            MusicTrack musicTrack = preferencesStore.loadMusicTrack();
            showPlayingMusic(musicTrack);
        } else {
            readIntentExtras();

        }
        updateLikeIcon();


    }


    @Override
    protected void onDestroy() {
        // Saves a still-playing track, cancels the timer, and stops and unbinds MusicService.
        super.onDestroy();

        // Remember the track that is still playing
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {


                MusicTrack musicTrack = new MusicTrack();
                // The track is saved only when both the URI and the image are known, since
                // showPlayingMusic loads both back.
                if (mediaUri != null && mediaImage != null) {
                    musicTrack.setUri(mediaUri);
                    musicTrack.setImageUri(mediaImage);
                    musicTrack.setPostId(Integer.parseInt(postId));

                    musicTrack.setCategory(postCategory);
                    musicTrack.setTitle(mediaTitle);

                    saveCurrentMusic(musicTrack);

                }

            }
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // Exceptions are caught because stopService or unbindService can throw, for example
        // unbindService when this context holds no binding.
        try {
            stopService(serviceIntent);
            unbindService(MusicPlayerActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result, the read permission, decides whether the download goes ahead.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                downloadFile();

            } else {
                Snackbar.make(container, R.string.please_grant_permission_for_downloading_file, Snackbar.LENGTH_LONG)
                        .show();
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
     * Takes the service's player. If a different track is requested, it replaces the source and
     * leaves the player paused; otherwise it shows the controls for the track the player holds.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        // The binder hands back the running MusicService, whose player this activity then drives
        // directly.
        MusicService music = ((MusicService.MusicBinder) service).getService();

        mediaPlayer = music.getMediaPlayer();

        PreferencesStore preferencesStore = new PreferencesStore(MusicPlayerActivity.this);

        // A different track was requested than the one the service last played
        if (mediaPlayer != null && mediaUri != null && !mediaUri.equals(preferencesStore.loadMusicTrack().getUri())) {

            // The player is stopped before playNewMusic resets it and loads mediaUri.
            mediaPlayer.stop();
            playNewMusic(mediaPlayer);

            // The same player object goes back to the service, now holding the new source.
            music.setMediaPlayer(mediaPlayer);
            // The old timer is cancelled here; setupSeekBar below starts a new one.
            if (progressTimer != null) {
                progressTimer.purge();
                progressTimer.cancel();
            }


            VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_play_button, getTheme());
            // After prepareAsync the player is normally not playing yet; the play icon is shown
            // either way.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            imageViewPausePlay.setImageDrawable(drawable);

        } else {
            // The service already holds this track, prepared, so onPrepared won't come again.
            showPlayingMusic(preferencesStore.loadMusicTrack());
        }


        // Once preparation ends, shows the controls and both time labels, sets the seek bar max in
        // milliseconds and clears preparing, which lets the timer fill the length label.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progress_length.setVisibility(View.GONE);
                progress_duration.setVisibility(View.GONE);

                textMusicDuration.setVisibility(View.VISIBLE);
                textMusicLength.setVisibility(View.VISIBLE);

                progress_play.setVisibility(View.GONE);
                imageViewPausePlay.setVisibility(View.VISIBLE);

                textMusicDuration.setText(MediaUtils.formatDuration(MediaUtils.toSeconds(0L)));
                textMusicLength.setText(MediaUtils.formatDuration(MediaUtils.toSeconds(mp.getDuration())));
                seekBar.setMax(mp.getDuration());

                mediaPlayer = mp;
                preparing = false;


            }
        });


        // Runs last, after the player and its prepared listener are in place.
        setupSeekBar();

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding through the application context with BIND_AUTO_CREATE creates MusicService if
        // needed; onServiceConnected follows.
        getApplicationContext().bindService(new Intent(getApplicationContext(), MusicService.class), this, BIND_AUTO_CREATE);
    }


    @Override
    public void onStop() {
        // Saves a still-playing track, as onDestroy does, so a later notification tap can restore
        // it.
        super.onStop();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {

                MusicTrack musicTrack = new MusicTrack();
                if (mediaUri != null && mediaImage != null) {
                    musicTrack.setUri(mediaUri);
                    musicTrack.setImageUri(mediaImage);
                    musicTrack.setPostId(Integer.parseInt(postId));

                    musicTrack.setCategory(postCategory);
                    musicTrack.setTitle(mediaTitle);

                    saveCurrentMusic(musicTrack);

                }

            }
        }

    }


}
