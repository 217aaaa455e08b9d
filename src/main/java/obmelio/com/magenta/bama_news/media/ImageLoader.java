package obmelio.com.magenta.bama_news.media;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Bridges Picasso to the slider library: the image for each URL passed to loadImage() is loaded into the
 * given ImageView.
 */
public class ImageLoader implements ImageLoadingService {
    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // Picasso loads asynchronously, so the image shows up after this call has returned.
        Picasso.get().load(url).into(imageView);
    }
}
