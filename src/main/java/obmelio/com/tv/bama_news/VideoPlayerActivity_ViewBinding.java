/*
 * Connects VideoPlayerActivity to the views of its layout and routes three kinds of click to its
 * methods. The constructor finds each required view by id, casts it to its field type and stores
 * it on the activity. For the download icon, the video container and the like icon, it also keeps
 * the view and attaches a debouncing listener that calls the matching handler. unbind reverses
 * this: it nulls every field on the activity, removes the three listeners and drops the kept
 * views, and it can run only once.
 */
package obmelio.com.tv.bama_news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor; unbind clears it first, and a null here means the binding was
     * already cleared.
     */
    private VideoPlayerActivity target;

    /**
     * The three kept views exist only so unbind can remove the listeners attached in the
     * constructor.
     */
    private View videoContainerView;
    private View imageDownloadView;
    private View imageLikeView;

    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.textVideoDuration = Utils.findRequiredViewAsType(source, R.id.text_video_duration, "field 'textVideoDuration'", TextView.class);
        // findRequiredView followed by castView is used where a listener is also needed, so the
        // plain View can be kept for unbind.
        View view = Utils.findRequiredView(source, R.id.image_download, "field 'imageDownload' and method 'image_downloadClick'");
        target.imageDownload = Utils.castView(view, R.id.image_download, "field 'imageDownload'", ImageView.class);
        imageDownloadView = view;
        // ButterKnife's DebouncingOnClickListener ignores a repeat click arriving in quick
        // succession, so a rapid double tap calls image_downloadClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.image_downloadClick();
            }
        });
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.textVideoLength = Utils.findRequiredViewAsType(source, R.id.text_video_length, "field 'textVideoLength'", TextView.class);
        // Taps on the video container are routed to onVideoContainerClick.
        View view2 = Utils.findRequiredView(source, R.id.video_container, "field 'videoContainer' and method 'onVideoContainerClick'");

        target.videoContainer = Utils.castView(view2, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
        videoContainerView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.onVideoContainerClick();
            }
        });

        target.imageBackward = Utils.findRequiredViewAsType(source, R.id.image_backward, "field 'imageBackward'", ImageView.class);
        target.imageForward = Utils.findRequiredViewAsType(source, R.id.image_forward, "field 'imageForward'", ImageView.class);
        target.imageViewPausePlay = Utils.findRequiredViewAsType(source, R.id.image_pause_play, "field 'imageViewPausePlay'", ImageView.class);
        target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mediaController'", LinearLayout.class);
        target.mediaOptions = Utils.findRequiredViewAsType(source, R.id.media_options, "field 'mediaOptions'", LinearLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_video, "field 'seekBar'", SeekBar.class);
        target.progressPlay = Utils.findRequiredViewAsType(source, R.id.progress_play, "field 'progressPlay'", ProgressBar.class);
        // image_share is only looked up here; unlike download, container and like, it gets no
        // listener from this binding.
        target.image_share = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'image_share'", ImageView.class);

        // Taps on the like icon go to image_likeClick through the same debouncing listener.
        View view3 = Utils.findRequiredView(source, R.id.image_like, "field 'imageLike' and method 'image_likeClick'");
        target.imageLike = Utils.castView(view3, R.id.image_like, "field 'imageLike'", ImageView.class);
        imageLikeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.image_likeClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared before anything else, so a
        // repeated call hits the exception.
        VideoPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.textVideoDuration = null;
        target.imageDownload = null;
        target.container = null;
        target.textVideoLength = null;
        target.videoContainer = null;
        target.imageBackward = null;
        target.imageForward = null;
        target.imageViewPausePlay = null;
        target.mediaController = null;
        target.mediaOptions = null;
        target.seekBar = null;
        target.progressPlay = null;
        target.image_share = null;
        target.imageLike = null;

        // Removing the listeners stops the kept views from calling back into the activity after
        // unbinding; this requires the constructor to have set all three views.
        imageDownloadView.setOnClickListener(null);
        imageDownloadView = null;
        videoContainerView.setOnClickListener(null);
        videoContainerView = null;
        imageLikeView.setOnClickListener(null);
        imageLikeView = null;
    }
}
