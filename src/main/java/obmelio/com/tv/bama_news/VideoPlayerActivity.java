/*
 * Plays one post's video from a URI passed in the launching intent and lets the user like, share
 * and download it. onCreate binds the views, builds the layout params and starts loading the
 * video. Once the player reports it is prepared, setupControls wires the buttons and starts a
 * timer that updates the seek bar and time labels every second. A download goes through a
 * confirmation snackbar, a storage-permission check and a file loader, and reports through a
 * notification keyed by the numeric post id. Orientation changes switch between a video placed
 * above the controls and a fullscreen video.
 */
package obmelio.com.tv.bama_news;

import android.Manifest;
import android.app.NotificationManager;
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

import obmelio.com.tv.bama_news.storage.HtmlTextUtils;
import obmelio.com.tv.bama_news.storage.PostDatabase;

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

public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to resume a download after the
     * permission dialog.
     */
    private static final int DOWNLOAD_PERMISSION_REQUEST_CODE = 101;

    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.image_like)
    ImageView imageLike;

    @BindView(R.id.image_pause_play)
    ImageView imageViewPausePlay;

    @BindView(R.id.image_download)
    ImageView imageDownload;

    @BindView(R.id.image_share)
    ImageView image_share;

    @BindView(R.id.image_forward)
    ImageView imageForward;

    @BindView(R.id.image_backward)
    ImageView imageBackward;

    @BindView(R.id.progress_play)
    ProgressBar progressPlay;

    @BindView(R.id.text_video_length)
    TextView textVideoLength;

    @BindView(R.id.text_video_duration)
    TextView textVideoDuration;

    @BindView(R.id.seekbar_video)
    SeekBar seekBar;

    @BindView(R.id.container)
    RelativeLayout container;

    @BindView(R.id.media_controller)
    LinearLayout mediaController;

    @BindView(R.id.video_container)
    FrameLayout videoContainer;

    @BindView(R.id.media_options)
    LinearLayout mediaOptions;

    /**
     * Created in setupControls and cancelled in onDestroy; it stays null if the video never
     * finished preparing.
     */
    private Timer progressTimer;

    /**
     * In portrait the video container sits above the media controller; in landscape it fills the
     * parent.
     */
    private RelativeLayout.LayoutParams portraitLayoutParams;
    private RelativeLayout.LayoutParams landscapeLayoutParams;

    /**
     * Last configuration delivered to onConfigurationChanged. It is null until the first change,
     * and while it is null onVideoContainerClick does not reorder the views.
     */
    private Configuration currentConfig;

    /**
     * Buffered length in milliseconds, recomputed by the progress timer every second. It limits
     * forward skipping and seek-bar dragging.
     */
    private int bufferedPosition;

    private String mediaUri;

    /**
     * Kept as the string from the intent and parsed with Integer.parseInt wherever a numeric id is
     * needed, so a non-numeric extra throws NumberFormatException at that point.
     */
    private String postId;

    private boolean isLiked;

    private String postCategory;
    private String mediaTitle;

    boolean toggled = false;

    /**
     * True while the media controls are stacked above the video in landscape; reset whenever the
     * video is brought back to the front.
     */
    private boolean overlayOnTop = false;


    /**
     * Removes the notification posted under the given id; used to drop the in-progress download
     * notice before the failure notice is shown.
     */
    private void cancelNotification(int downloadId) {
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        assert mNotifyMgr != null;
        mNotifyMgr.cancel(downloadId);
    }

    /**
     * The in-progress variant shows a cloud icon and a fixed bar at 50 of 100, because no download
     * progress is fed into it. The completed variant switches to a check icon and 100. The media
     * title goes into the text when present; otherwise a string resource is used.
     */
    private void showDownloadNotification(boolean isDownloadComplete) {
        String text = mediaTitle != null ? "درحال دانلود " + mediaTitle : getString(R.string.downloading_post);
        int icon = R.drawable.cloud;
        int percent = 50;
        if (isDownloadComplete) {
            text = mediaTitle != null ? "دانلود " + mediaTitle + " با موفقیت انجام شد " : getString(R.string.post_downloaded_successfully);
            icon = R.drawable.checked;
            percent = 100;
        }

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setSmallIcon(icon);
        mBuilder.setProgress(100, percent, false);

        assert mNotifyMgr != null;
        // The post id doubles as the notification id, so the completed notice replaces the
        // in-progress one and the failure notice uses the same slot.
        mNotifyMgr.notify(Integer.parseInt(postId), mBuilder.build());

    }

    /**
     * Called from onPrepared because the VideoView's duration, read here for the length label and
     * the seek-bar maximum, is known only once the media is prepared. Until then the buttons wired
     * here have no listeners.
     */
    private void setupControls() {
        imageViewPausePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VectorDrawableCompat buttonDrawable;
                // The icon shows the action the next tap will take: play while paused, pause while
                // playing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    buttonDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_play_button, getTheme());
                } else {
                    videoView.start();
                    buttonDrawable = VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_pause,
                            getTheme());
                }

                imageViewPausePlay.setImageDrawable(buttonDrawable);
            }
        });

        imageForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skips five seconds only if that point is already buffered. For example, with
                // 48000 ms buffered and the position at 30000 ms it seeks to 35000; at 44000 ms
                // the tap is ignored.
                if (bufferedPosition > videoView.getCurrentPosition() + 5000) {
                    videoView.seekTo(videoView.getCurrentPosition() + 5000);
                }
            }
        });

        imageBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back five seconds with no buffer check. setupVideoPlayer leaves both skip
                // buttons visible only for downloaded media.
                videoView.seekTo(videoView.getCurrentPosition() - 5000);

            }
        });


        textVideoLength.setText(HtmlTextUtils.formatTime(HtmlTextUtils.toTime(videoView.getDuration())));
        textVideoDuration.setText(HtmlTextUtils.formatTime(HtmlTextUtils.toTime(0L)));
        progressTimer = new Timer();

        seekBar.setMax(videoView.getDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                videoView.requestFocus();
                // While any part of the stream is buffered, a drag only shows a right-to-left
                // snackbar instead of seeking. The seek happens only while bufferedPosition is
                // zero.
                if (fromUser) {
                    // this is when actually seekbar has been seeked to a new position
                    if (bufferedPosition > 0) {
                        Snackbar snackbar =
                                Snackbar.make(container,
                                        "برای کنترل کامل ویدیو ابتدا آنرا دانلود کرده و از قسمت دانلود شده ها تماشا کنید",
                                        Snackbar.LENGTH_LONG);
                        // setLayoutDirection exists only from API 17, hence the version check
                        // before the message text is made right-to-left.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            TextView msgTxtview = snackbar.getView().findViewById(R.id.snackbar_text);
                            msgTxtview.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        }
                        snackbar.show();
                    } else {
                        videoView.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Runs on the timer's background thread every 1000 ms, starting immediately. The buffered
        // position is computed there, and view updates are posted to the UI thread because views
        // may only be touched on that thread.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Converts a percentage of the duration to milliseconds. For example, 40 percent
                // of a 120000 ms video gives 48000; multiplying before dividing keeps integer
                // division from cutting the percentage to zero.
                bufferedPosition = videoView.getBufferPercentage() * videoView.getDuration() / 100;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textVideoDuration.setText(HtmlTextUtils.formatTime(HtmlTextUtils.toTime(videoView.getCurrentPosition())));
                        seekBar.setProgress(videoView.getCurrentPosition());
                        seekBar.setSecondaryProgress(videoView.getBufferPercentage() * videoView.getDuration() / 100);
                    }
                });
            }
        }, 0, 1000);


        // Shares the media URI as plain text with a fixed prefix through whichever app handles
        // ACTION_SEND.
        image_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(
                        Intent.EXTRA_TEXT,
                        "با ما نیوز " + mediaUri);
                share.setType("text/plain");
                startActivity(share);

            }
        });

    }

    /**
     * Reads the post's data from the intent extras, fits the visible buttons to whether the media
     * was downloaded, shows the current like state and starts loading the video.
     */
    private void setupVideoPlayer() {
        mediaUri = getIntent().getStringExtra("media_Uri");
        postId = getIntent().getStringExtra("post_id");
        isLiked = getIntent().getBooleanExtra("media_is_liked", false);
        postCategory = getIntent().getStringExtra("post_cat");
        mediaTitle = getIntent().getStringExtra("media_title");


        // Downloaded media hides the download and like buttons and keeps the skip buttons.
        // Streamed media hides the skip buttons, leaving seeking to the buffer-limited seek bar.
        if (getIntent().getBooleanExtra("media_downloaded", false)) {
            imageDownload.setVisibility(View.GONE);
            imageLike.setVisibility(View.GONE);
        } else {
            imageForward.setVisibility(View.GONE);
            imageBackward.setVisibility(View.GONE);
        }


        isLiked = getIntent().getBooleanExtra("media_is_liked", false);

        // Only a liked post gets its icon replaced; otherwise the icon from the layout stays.
        if (isLiked) {
            VectorDrawableCompat likeIcon = VectorDrawableCompat.create(getResources(),
                    R.drawable.ic_like_red,
                    getTheme());
            imageLike.setImageDrawable(likeIcon);
        }

        Log.i("VideoPlayerActivity", "setupVideoPlayer: " + mediaUri);
        videoView.setVideoURI(Uri.parse(mediaUri));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                            @Override
                                            public void onPrepared(MediaPlayer mediaPlayer) {
                                                // The spinner is hidden and the play button revealed
                                                // only after preparation, so playback cannot be
                                                // started on an unprepared player.
                                                progressPlay.setVisibility(View.GONE);


                                                imageViewPausePlay.setVisibility(View.VISIBLE);
                                                setupControls();
                                            }
                                        }

        );
    }

    /**
     * Names the file after the URI's last path segment, so a/b/clip.mp4 becomes clip.mp4. With no
     * slash, lastIndexOf gives -1, the start index becomes 0 and the whole URI is used.
     */
    private void downloadVideo() {
        String downloadFileName = mediaUri.substring(mediaUri.lastIndexOf("/") + 1, mediaUri.length());
        showDownloadNotification(false);
        // On success the in-progress notice is swapped for the completed one and the local file
        // path is recorded against the post id. On failure the in-progress notice is cancelled and
        // a failure notice is posted.
        FileLoader.with(this)
                .load(mediaUri)
                .fromDirectory(downloadFileName, 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                        File outputFile = response.getBody();
                        Log.i("VideoPlayerActivity", "onLoad: " + outputFile.toString());
                        Log.i("VideoPlayerActivity", "onLoad:postid " + postId);
                        Toast.makeText(VideoPlayerActivity.this, getString(R.string.post_downloaded_successfully), Toast.LENGTH_SHORT).show();

                        showDownloadNotification(true);
                        PostDatabase db = new PostDatabase(VideoPlayerActivity.this);
                        db.markDownloaded(Integer.parseInt(postId), outputFile.toString());
                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {
                        cancelNotification(Integer.parseInt(postId));
                        showDownloadFailedNotification();
                    }

                });

    }

    /**
     * From API 23 storage permissions are granted at run time, so a missing grant opens the
     * permission dialog and the download resumes in onRequestPermissionsResult. Older versions go
     * straight to downloadVideo.
     */
    private void requestStoragePermissionAndDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, DOWNLOAD_PERMISSION_REQUEST_CODE);
            } else {
                // Makes sure the download directory exists before the loader writes into it;
                // mkdirs also creates any missing parent directories.
                File downloadDirectory = new File(HtmlTextUtils.downloadDirectory);
                if (!downloadDirectory.exists()) {
                    downloadDirectory.mkdirs();
                }

                downloadVideo();
            }
        } else {
            downloadVideo();
        }

    }

    private void showDownloadFailedNotification() {
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.post_download_failed))
                .setSmallIcon(R.drawable.cloud_fail);

        assert mNotifyMgr != null;
        mNotifyMgr.notify(Integer.parseInt(postId), mBuilder.build());
    }


    /**
     * Must run after ButterKnife.bind, because the portrait rule needs the media controller's id.
     */
    private void initLayoutParams() {
        landscapeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        portraitLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        portraitLayoutParams.addRule(RelativeLayout.ABOVE, mediaController.getId());
    }

    /**
     * Asks for confirmation in a snackbar; the download chain starts only if its action is tapped
     * before the snackbar closes.
     */
    @OnClick(R.id.image_download)
    public void image_downloadClick() {
        Snackbar.make(container, R.string.donwloadFile_Q, Snackbar.LENGTH_LONG)
                .setAction("بله", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestStoragePermissionAndDownload();
                    }
                }).show();

    }

    /**
     * Toggles the like state. The interest mark and the liked flag stored for this category are
     * updated together, the icon is swapped, and isLiked is flipped so the next tap reverses the
     * change.
     */
    @OnClick(R.id.image_like)
    public void image_likeClick() {
        PostDatabase db = new PostDatabase(this);
        if (isLiked) {
            db.removeInterested(Integer.parseInt(postId));
            db.updateLiked(false, postCategory, Integer.parseInt(postId));

            VectorDrawableCompat likeIcon = VectorDrawableCompat.create(getResources(),
                    R.drawable.ic_like_black,
                    getTheme());
            imageLike.setImageDrawable(likeIcon);
        } else {
            db.markInterested(Integer.parseInt(postId));
            VectorDrawableCompat likeIcon = VectorDrawableCompat.create(getResources(),
                    R.drawable.ic_like_red,
                    getTheme());
            imageLike.setImageDrawable(likeIcon);
            db.updateLiked(true, postCategory, Integer.parseInt(postId));
        }
        isLiked = !isLiked;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        currentConfig = newConfig;
        super.onConfigurationChanged(newConfig);
        // Portrait keeps the controls visible below the video and leaves fullscreen; any other
        // orientation fills the screen with the video and brings it in front of the controls.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoContainer.setLayoutParams(portraitLayoutParams);
            mediaController.bringToFront();
            mediaOptions.bringToFront();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            videoContainer.setLayoutParams(landscapeLayoutParams);
            videoContainer.bringToFront();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        initLayoutParams();
        setupVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress timer so it no longer reads the VideoView or posts updates after the
        // activity is destroyed.
        if (progressTimer != null) {
            progressTimer.purge();
            progressTimer.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which belongs to the read-storage permission as
        // ordered in the request.
        if (requestCode == DOWNLOAD_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadVideo();
            } else {
                Snackbar.make(container, R.string.please_grant_permission_for_downloading_file, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.video_container)
    public void onVideoContainerClick() {
        // In landscape each tap alternates between controls on top and video on top; in portrait,
        // or before any configuration change has arrived, nothing is reordered.
        if (currentConfig != null && currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (overlayOnTop) {
                videoContainer.bringToFront();
                overlayOnTop = false;
            } else {
                mediaController.bringToFront();
                mediaOptions.bringToFront();
                overlayOnTop = true;
            }
        }

        // hide the controls again after ten seconds
        Timer timer = new Timer();
        // Every tap schedules its own one-shot timer, so several taps leave several pending
        // resets. Each timer cancels itself after running, which ends that timer's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoContainer.bringToFront();
                        overlayOnTop = false;
                    }
                });
                timer.cancel();
            }
        }, 10000);

    }
}
