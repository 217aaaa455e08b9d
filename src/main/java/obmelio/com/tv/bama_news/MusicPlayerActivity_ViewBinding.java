/*
 * Connects MusicPlayerActivity's view fields to a layout and routes clicks to the activity's
 * handlers, in the form ButterKnife.bind uses. The constructor looks each view up by id and
 * assigns it to the matching activity field. For the six clickable images it also keeps the view
 * and attaches a DebouncingOnClickListener that calls the handler. unbind nulls those fields and
 * detaches the listeners, and it works once: a second call throws IllegalStateException.
 */
package obmelio.com.tv.bama_news;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks bindings that were already cleared.
     */
    private MusicPlayerActivity target;

    /**
     * Each clickable view is kept so unbind can detach its listener after the activity fields are
     * gone.
     */
    private View imageBackwardView;
    private View imageForwardView;
    private View imagePausePlayView;
    private View imageDownloadView;
    private View imageLikeView;
    private View imageShareView;

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is absent from source or has
     * the wrong type, and the message names the field and method.
     */
    public MusicPlayerActivity_ViewBinding(MusicPlayerActivity target, View source) {
        this.target = target;

        View view;
        target.imageMusic = Utils.findRequiredViewAsType(source, R.id.image_music, "field 'imageMusic'", ImageView.class);
        target.textMusicDuration = Utils.findRequiredViewAsType(source, R.id.text_video_duration, "field 'textMusicDuration'", TextView.class);
        target.textMusicLength = Utils.findRequiredViewAsType(source, R.id.text_video_length, "field 'textMusicLength'", TextView.class);
        target.progress_duration = Utils.findRequiredViewAsType(source, R.id.progress_duration, "field 'progress_duration'", ProgressBar.class);
        target.progress_length = Utils.findRequiredViewAsType(source, R.id.progress_length, "field 'progress_length'", ProgressBar.class);
        target.progress_play = Utils.findRequiredViewAsType(source, R.id.progress_play, "field 'progress_play'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.image_backward, "field 'imageBackward' and method 'Image_rewind_click'");
        target.imageBackward = Utils.castView(view, R.id.image_backward, "field 'imageBackward'", ImageView.class);
        imageBackwardView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so one tap
        // runs the rewind handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Image_rewind_click();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_forward, "field 'imageForward' and method 'Image_forward_click'");
        target.imageForward = Utils.castView(view, R.id.image_forward, "field 'imageForward'", ImageView.class);
        imageForwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Image_forward_click();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_pause_play, "field 'imageViewPausePlay' and method 'Image_pause_play_click'");
        target.imageViewPausePlay = Utils.castView(view, R.id.image_pause_play, "field 'imageViewPausePlay'", ImageView.class);
        imagePausePlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Image_pause_play_click();
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_video, "field 'seekBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.image_share, "field 'image_share' and method 'Image_share_click'");
        target.image_share = Utils.castView(view, R.id.image_share, "field 'image_share'", ImageView.class);
        imageShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Image_share_click();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_like, "field 'imageLike' and method 'image_likeClick'");
        target.imageLike = Utils.castView(view, R.id.image_like, "field 'imageLike'", ImageView.class);
        imageLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.image_likeClick();
            }
        });
        // container is the anchor view for the activity's Snackbars.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.image_download, "field 'imageDownload' and method 'image_downloadClick'");
        target.imageDownload = Utils.castView(view, R.id.image_download, "field 'imageDownload'", ImageView.class);
        imageDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.image_downloadClick();
            }
        });
    }

    @Override
    public void unbind() {
        MusicPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeated unbind sees null and throws.
        this.target = null;

        target.imageMusic = null;
        target.textMusicDuration = null;
        target.textMusicLength = null;
        target.progress_duration = null;
        target.progress_length = null;
        target.progress_play = null;
        target.imageBackward = null;
        target.imageForward = null;
        target.imageViewPausePlay = null;
        target.seekBar = null;
        target.image_share = null;
        target.imageLike = null;
        target.container = null;
        target.imageDownload = null;

        // Detaching the listeners drops their references to the activity, which would otherwise
        // outlive the cleared fields.
        imageBackwardView.setOnClickListener(null);
        imageBackwardView = null;
        imageForwardView.setOnClickListener(null);
        imageForwardView = null;
        imagePausePlayView.setOnClickListener(null);
        imagePausePlayView = null;
        imageShareView.setOnClickListener(null);
        imageShareView = null;
        imageLikeView.setOnClickListener(null);
        imageLikeView = null;
        imageDownloadView.setOnClickListener(null);
        imageDownloadView = null;
    }
}
