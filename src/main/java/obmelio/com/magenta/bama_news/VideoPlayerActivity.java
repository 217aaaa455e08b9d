/*
 * Streams a video from an address passed in the intent and wraps a VideoView with its own
 * play/pause, five-second skip, seek bar, share, like and download controls. onCreate binds the
 * views, builds the portrait and landscape layout params, then setupVideoPlayer reads the intent
 * extras and hands the address to the VideoView. Only when onPrepared fires does setupControls
 * wire the buttons and start a one-second timer that refreshes the elapsed time, seek bar and
 * buffered position, because the duration is known only after preparation. Downloads pass through
 * a snackbar confirmation, a storage-permission check and FileLoader; their notifications share
 * the post id, and the saved path is stored through DatabaseHelper. Rotation swaps the video
 * container's layout params and the full-screen flag, and in landscape a tap on the video raises
 * the controls until a ten-second timer puts the video back on top.
 */
package obmelio.com.magenta.bama_news;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import obmelio.com.magenta.bama_news.database.DatabaseHelper;
import obmelio.com.magenta.bama_news.database.MediaUtils;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivity extends AppCompatActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {

    boolean isSetUp = false;
    @BindView(R.id.text_video_length)
    TextView textVideoLength;
    @BindView(R.id.text_live_indicator)
    TextView textLiveIndicator;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.text_video_duration)
    TextView textVideoDuration;
    @BindView(R.id.image_download)
    ImageView imageDownload;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.image_like)
    ImageView imageLike;
    @BindView(R.id.image_share)
    ImageView image_share;
    @BindView(R.id.video_container)
    FrameLayout videoContainer;
    @BindView(R.id.image_backward)
    ImageView imageBackward;
    @BindView(R.id.image_forward)
    ImageView imageForward;
    @BindView(R.id.image_pause_play)
    ImageView imageViewPausePlay;
    @BindView(R.id.media_controller)
    LinearLayout mediaController;
    @BindView(R.id.video_player_info_container)
    LinearLayout videoPlayerInfoContainer;
    @BindView(R.id.media_options)
    LinearLayout mediaOptions;
    @BindView(R.id.seekbar_video)
    SeekBar seekBar;
    @BindView(R.id.progress_play)
    ProgressBar progressPlay;
    /**
     * Both are built in createLayoutParams and applied to videoContainer by
     * onConfigurationChanged.
     */
    private RelativeLayout.LayoutParams landscapeParams;
    private RelativeLayout.LayoutParams portraitParams;
    /**
     * Taken from the "media_Uri" extra; it is also the share text suffix and the source of the
     * download file name.
     */
    private String mediaUri;
    /**
     * Kept as text and passed through Integer.parseInt wherever a number is needed (notification
     * id, database key), so a non-numeric value throws NumberFormatException at those points.
     */
    private String postId;
    private String postCategory;
    private boolean isLiked;
    /**
     * In landscape, tells which of the video or the control bars was last brought to front;
     * flipped by onVideoContainerClick and cleared by its timer.
     */
    private boolean controlsOnTop = false;
    /**
     * Buffered end in milliseconds, recomputed on every progress tick; it gates the forward skip
     * and user seeking, and it stays 0 until the first tick.
     */
    private int bufferedPosition;
    private String mediaTitle;
    /**
     * Null until onPrepared; onProgressChanged seeks through it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Stays null until onConfigurationChanged runs, so taps on the video do not toggle the
     * controls before that.
     */
    private Configuration configuration;
    /**
     * Created in setupControls and cancelled in onDestroy.
     */
    private Timer progressTimer;

    /**
     * Removes the in-progress download notification before the failure notification is posted.
     */
    private void cancelNotification(int notificationId) {

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        assert notificationManager != null;
        notificationManager.cancel(notificationId);
    }

    /**
     * Posts the download notification under the post id, so each call replaces the previous one.
     * With downloaded false it shows the in-progress text and cloud icon at 50 of 100; with true
     * it shows the success text and checked icon at 100. When mediaTitle is present it appears in
     * the text, otherwise a string resource is used.
     */
    private void showDownloadNotification(boolean downloaded) {
        int smallIcon = R.drawable.cloud;
        String textContext = (mediaTitle == null) ? getString(R.string.downloading_post) : "درحال دانلود " + mediaTitle;
        // A fixed midpoint; FileLoader reports no byte progress here, so the bar only marks
        // started or done.
        int progress = 50;
        if (downloaded) {
            textContext = (mediaTitle == null) ? getString(R.string.post_downloaded_successfully) : "دانلود " + mediaTitle + " با موفقیت انجام شد ";
            smallIcon = R.drawable.checked;
            progress = 100;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getString(R.string.app_name))
                .setContentText(textContext)
                .setSmallIcon(smallIcon);
        builder.setProgress(100, progress, false);


        assert notificationManager != null;
        // The same id is used by showDownloadFailedNotification and cancelNotification, so start,
        // success and failure all occupy one notification slot.
        notificationManager.notify(Integer.parseInt(postId), builder.build());
    }

    /**
     * Runs from onPrepared, because getDuration gives a usable length only after the video is
     * prepared.
     */
    private void setupControls() {

        imageViewPausePlay.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon shows the action the next tap will take: play while paused,
                        // pause while playing.
                        int drawableId;
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            drawableId = R.drawable.ic_play_button;
                        } else {
                            videoView.start();
                            drawableId = R.drawable.ic_pause;
                        }
                        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), drawableId,
                                getTheme());
                        imageViewPausePlay.setImageDrawable(drawable);
                    }
                });

        imageForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips ahead five seconds only if the target is already buffered; at 10000 ms
                // with 20000 buffered it jumps to 15000, and with 14000 buffered it does nothing.
                if (bufferedPosition > videoView.getCurrentPosition() + 5000)
                    videoView.seekTo(videoView.getCurrentPosition() + 5000);
            }
        });

        imageBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps back five seconds from the current position, with no lower bound applied
                // here.
                videoView.seekTo(videoView.getCurrentPosition() - 5000);
            }
        });

        // The total length goes from milliseconds to seconds to formatted display text; the
        // elapsed label starts at zero.
        textVideoLength.setText(MediaUtils.toDisplayText(MediaUtils.formatDuration(MediaUtils.toSeconds(videoView.getDuration()))));
        textVideoDuration.setText(MediaUtils.toDisplayText(MediaUtils.formatDuration(MediaUtils.toSeconds(0L))));

        progressTimer = new Timer();
        // The seek bar range is in milliseconds, the same unit as getCurrentPosition, so positions
        // map onto it with no scaling.
        seekBar.setMax(videoView.getDuration());
        seekBar.setOnSeekBarChangeListener(this);
        // TimerTask runs on the timer's own thread, so the view updates are posted with
        // runOnUiThread. It starts with no delay and repeats every 1000 ms.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Integer math multiplies before dividing; 25 percent of a 240000 ms video gives
                // 25 * 240000 / 100 = 60000 ms.
                bufferedPosition = videoView.getBufferPercentage() * videoView.getDuration() / 100;
                VideoPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textVideoDuration.setText(MediaUtils.toDisplayText(MediaUtils.formatDuration(MediaUtils.toSeconds(videoView.getCurrentPosition()))));
                        // Setting progress from code calls onProgressChanged with fromUser false,
                        // so it never triggers a seek.
                        seekBar.setProgress(videoView.getCurrentPosition());
                        // The secondary progress draws how far the video is buffered, using the
                        // same formula as bufferedPosition.
                        seekBar.setSecondaryProgress(videoView.getBufferPercentage() * videoView.getDuration() / 100);
                    }
                });
            }
        }, 0, 1000);

        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the media address as plain text behind a fixed prefix, through an
                // ACTION_SEND intent with no chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "با ما نیوز " + mediaUri);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }

    private void setupVideoPlayer() {

        // Reads all the post data from intent extras; extras that are missing leave the strings
        // null and the booleans false.
        mediaUri = getIntent().getStringExtra("media_Uri");
        postId = getIntent().getStringExtra("post_id");
        isLiked = getIntent().getBooleanExtra("media_is_liked", false);
        postCategory = getIntent().getStringExtra("post_cat");
        mediaTitle = getIntent().getStringExtra("media_title");

        // Downloaded posts hide download and like and keep the skip buttons; streamed posts hide
        // the skip buttons.
        if (getIntent().getBooleanExtra("media_downloaded", false)) {
            imageDownload.setVisibility(View.GONE);
            imageLike.setVisibility(View.GONE);
        } else {
            imageForward.setVisibility(View.GONE);
            imageBackward.setVisibility(View.GONE);
        }

        isLiked = getIntent().getBooleanExtra("media_is_liked", false);

        // Only the liked state changes the icon here; otherwise the layout's default icon stays.
        if (isLiked) {
            VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_like_red,
                    getTheme());
            imageLike.setImageDrawable(drawable);
        }

        Log.i("VideoPlayerActivity", "setupVideoPlayer: " + mediaUri);
        // onPrepared later hides the spinner and calls setupControls, and onError resets the
        // player.
        videoView.setVideoURI(Uri.parse(mediaUri));
        videoView.requestFocus();
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
    }

    private void downloadMedia() {
        // Takes the last path segment as the file name, for example "clip.mp4" from
        // ".../video/clip.mp4"; with no slash, lastIndexOf gives -1 and the whole string is used.
        String filename = mediaUri.substring(mediaUri.lastIndexOf("/") + 1, mediaUri.length());
        showDownloadNotification(false);
        FileLoader.with(this).load(mediaUri).fromDirectory(filename, 1).asFile(new FileRequestListener<File>() {
            @Override
            public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                // On success: toast, the completion notification replaces the in-progress one, and
                // the local path is saved against the post id.
                File downloadedFile = response.getBody();
                Log.i("VideoPlayerActivity", "onLoad: " + downloadedFile.toString());
                Log.i("VideoPlayerActivity", "onLoad:postid " + postId);
                Toast.makeText(VideoPlayerActivity.this, getString(R.string.post_downloaded_successfully), Toast.LENGTH_SHORT).show();
                showDownloadNotification(true);

                DatabaseHelper dbHelper = new DatabaseHelper(VideoPlayerActivity.this);

                dbHelper.saveDownloadedPost(Integer.parseInt(postId), downloadedFile.toString());
            }

            @Override
            public void onError(FileLoadRequest request, Throwable t) {
                // On failure the in-progress notification is cleared before the failure notice is
                // posted under the same id.
                cancelNotification(Integer.parseInt(postId));
                showDownloadFailedNotification();
            }
        });

    }

    /**
     * From API 23, if neither storage permission is held it asks for both and stops, and the
     * answer arrives in onRequestPermissionsResult under code 101. Otherwise it makes sure the
     * download directory exists. Below API 23 it goes straight to the download.
     */
    private void checkPermissionAndDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]
                                {
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                        101);
                // Returning here means the download waits for the user's answer to the permission
                // request.
                return;
            } else {
                File destination = new File(MediaUtils.DOWNLOAD_DIRECTORY);
                if (!destination.exists())
                    destination.mkdirs();
            }
        }
        downloadMedia();
    }

    /**
     * Uses the post id, so it takes the place of any download notification still showing.
     */
    private void showDownloadFailedNotification() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.post_download_failed))
                .setSmallIcon(R.drawable.cloud_fail);

        assert notificationManager != null;
        notificationManager.notify(Integer.parseInt(postId), builder.build());

    }

    /**
     * Both fill the parent; the portrait params also place the video above mediaController so the
     * controls stay visible. This needs the bound views, so it must run after ButterKnife.bind.
     */
    private void createLayoutParams() {
        //start creating layout params
        landscapeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        portraitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        portraitParams.addRule(RelativeLayout.ABOVE, mediaController.getId());

        // end creating layout params
    }

    /**
     * Asks for confirmation in a snackbar; the download starts only if its action button is tapped
     * before the snackbar closes.
     */
    @OnClick(R.id.image_download)
    public void image_downloadClick() {
        Snackbar.make(container, R.string.donwloadFile_Q, Snackbar.LENGTH_LONG)
                .setAction("بله", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkPermissionAndDownload();
                    }
                }).show();

    }

    /**
     * Toggles the like. Unliking deletes the interested-post row and marks the post unliked;
     * liking saves the row and marks it liked, each under postCategory. The icon follows the new
     * state, and isLiked is flipped last so both branches read the old value.
     */
    @OnClick(R.id.image_like)
    public void image_likeClick() {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        if (isLiked) {
            dbHelper.deleteInterestedPost(Integer.parseInt(postId));
            dbHelper.updateLiked(false, postCategory, Integer.parseInt(postId));
            VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_like_black,
                    getTheme());
            imageLike.setImageDrawable(drawable);
        } else {
            dbHelper.saveInterestedPost(Integer.parseInt(postId));
            VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_like_red,
                    getTheme());
            imageLike.setImageDrawable(drawable);
            dbHelper.updateLiked(true, postCategory, Integer.parseInt(postId));
        }
        //Update local is liked status
        isLiked = !isLiked;
    }

    /**
     * Portrait puts the video above the controls, raises the control bars and leaves full screen.
     * Landscape lets the video fill the screen, puts it in front of the controls and enters full
     * screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        configuration = newConfig;
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoContainer.setLayoutParams(portraitParams);
            mediaController.bringToFront();
            mediaOptions.bringToFront();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        } else {
            videoContainer.setLayoutParams(landscapeParams);
            videoContainer.bringToFront();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Binding must come first, because both calls below read the bound views.
        ButterKnife.bind(this);

        createLayoutParams();

        setupVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if onPrepared ran; cancelling it stops ticks that would touch
        // views after destruction.
        if (progressTimer != null) {
            progressTimer.purge();
            progressTimer.cancel();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Resets the player and returns false, reporting the error as unhandled so VideoView goes
        // on with its own handling.
        mp.reset();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        // Swaps the loading spinner for the play/pause button once the video can play.
        progressPlay.setVisibility(View.GONE);
        imageViewPausePlay.setVisibility(View.VISIBLE);
        setupControls();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each progress change, from code or user, gives the video view focus again.
        videoView.requestFocus();
        if (fromUser) {
            // A user drag seeks only while bufferedPosition is 0; once any buffer is reported, a
            // fixed snackbar message is shown instead of seeking.
            if (bufferedPosition > 0) {
                Snackbar snackbar = Snackbar.make(container, "برای کنترل کامل ویدیو ابتدا آنرا دانلود کرده و از قسمت دانلود شده ها تماشا کنید", Snackbar.LENGTH_LONG);
                // setLayoutDirection exists from API 17, so the right-to-left text direction is
                // applied only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    TextView snackbarTextView = snackbar.getView()
                            .findViewById(R.id.snackbar_text);
                    snackbarTextView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }

                snackbar.show();

            } else {
                mediaPlayer.seekTo(progress);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code used in checkPermissionAndDownload, and only the first result is
        // checked before the download starts.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadMedia();
            } else {
                Snackbar.make(container, R.string.please_grant_permission_for_downloading_file, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Left empty: the interface requires it, and seeking is handled in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @OnClick(R.id.video_container)
    public void onVideoContainerClick() {
        // In landscape each tap toggles whether the video or the control bars sit on top; in
        // portrait the layout is left as it is.
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (controlsOnTop) {
                videoContainer.bringToFront();
                controlsOnTop = false;
            } else {
                mediaController.bringToFront();
                mediaOptions.bringToFront();
                controlsOnTop = true;

            }
        }

        // Every tap starts a new one-shot timer that brings the video back to front after 10000
        // ms. Earlier timers are not cancelled, so a timer from an older tap can hide controls
        // raised more recently.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                VideoPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoContainer.bringToFront();
                        controlsOnTop = false;
                    }
                });
                // Ends this one-shot timer's thread once its task has run.
                timer.cancel();

            }
        }, 10000);
    }


}
