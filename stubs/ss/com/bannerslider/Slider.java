// Stand-in for the banner slider library's Slider view (the library is not served): a horizontal
// strip with one image per slide of its adapter; a tapped slide's position goes to the listener.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends HorizontalScrollView {
    private static ImageLoadingService imageLoadingService;
    private final LinearLayout slides;
    private OnSlideClickListener onSlideClickListener;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        slides = new LinearLayout(context);
        addView(slides);
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    /**
     * Unlike the library's Slider, which pages one slide at a time and can show indicators and
     * advance on its own, this stub binds every slide here at once into a free-scrolling strip.
     */
    public void setAdapter(SliderAdapter adapter) {
        slides.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSlideClickListener != null) {
                        onSlideClickListener.onSlideClick(position);
                    }
                }
            });
            slides.addView(image, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            adapter.onBindImageSlide(i, new ImageSlideViewHolder(image));
        }
    }

    public void setOnSlideClickListener(OnSlideClickListener listener) {
        onSlideClickListener = listener;
    }
}
