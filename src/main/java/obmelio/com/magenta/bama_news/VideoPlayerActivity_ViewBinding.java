/*
 * Connects VideoPlayerActivity to its layout: the constructor finds each view by id in the source
 * view, assigns it to the matching activity field, and attaches debounced click listeners that
 * call image_downloadClick, onVideoContainerClick and image_likeClick. unbind reverses this by
 * nulling every field and removing the three listeners, and it may run only once.
 */
package obmelio.com.magenta.bama_news;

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
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VideoPlayerActivity target;
  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View downloadView;
  private View videoContainerView;
  private View likeView;

  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    // Required lookups fail with an exception naming the quoted field when the id is missing or
    // the view has another type.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.textVideoDuration = Utils.findRequiredViewAsType(source, R.id.text_video_duration, "field 'textVideoDuration'", TextView.class);
    View view;
    // Found and cast in separate steps because the raw view is also needed to hold the click
    // listener.
    view = Utils.findRequiredView(source, R.id.image_download, "field 'imageDownload' and method 'image_downloadClick'");
    target.imageDownload = Utils.castView(view, R.id.image_download, "field 'imageDownload'", ImageView.class);
    downloadView = view;
    // ButterKnife's debouncing listener ignores a click that comes in right after another, so a
    // quick double tap does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image_downloadClick();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.textVideoLength = Utils.findRequiredViewAsType(source, R.id.text_video_length, "field 'textVideoLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_container, "field 'videoContainer' and method 'onVideoContainerClick'");
    target.videoContainer = Utils.castView(view, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
    videoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoContainerClick();
      }
    });
    target.textLiveIndicator = Utils.findRequiredViewAsType(source, R.id.text_live_indicator, "field 'textLiveIndicator'", TextView.class);
    target.imageBackward = Utils.findRequiredViewAsType(source, R.id.image_backward, "field 'imageBackward'", ImageView.class);
    target.imageForward = Utils.findRequiredViewAsType(source, R.id.image_forward, "field 'imageForward'", ImageView.class);
    target.imageViewPausePlay = Utils.findRequiredViewAsType(source, R.id.image_pause_play, "field 'imageViewPausePlay'", ImageView.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mediaController'", LinearLayout.class);
    target.videoPlayerInfoContainer = Utils.findRequiredViewAsType(source, R.id.video_player_info_container, "field 'videoPlayerInfoContainer'", LinearLayout.class);
    target.mediaOptions = Utils.findRequiredViewAsType(source, R.id.media_options, "field 'mediaOptions'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_video, "field 'seekBar'", SeekBar.class);
    target.progressPlay = Utils.findRequiredViewAsType(source, R.id.progress_play, "field 'progressPlay'", ProgressBar.class);
    target.image_share = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'image_share'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_like, "field 'imageLike' and method 'image_likeClick'");
    target.imageLike = Utils.castView(view, R.id.image_like, "field 'imageLike'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image_likeClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.textVideoDuration = null;
    target.imageDownload = null;
    target.container = null;
    target.textVideoLength = null;
    target.videoContainer = null;
    target.textLiveIndicator = null;
    target.imageBackward = null;
    target.imageForward = null;
    target.imageViewPausePlay = null;
    target.mediaController = null;
    target.videoPlayerInfoContainer = null;
    target.mediaOptions = null;
    target.seekBar = null;
    target.progressPlay = null;
    target.image_share = null;
    target.imageLike = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    downloadView.setOnClickListener(null);
    downloadView = null;
    videoContainerView.setOnClickListener(null);
    videoContainerView = null;
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
