/*
 * Plugs Picasso into the banner slider's ImageLoadingService, so the slider hands each slide's
 * image URL and target view to this loader.
 */
package obmelio.com.tv.bama_news.Services;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

public class PicassoImageLoader implements ImageLoadingService {

    private Context context;

    public PicassoImageLoader(Context context) {
        this.context=context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // Uses the shared Picasso instance, which downloads, caches and assigns the image.
        Picasso.get().load(url).into(imageView);
    }
}
