package obmelio.com.tv.bama_news.Services;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.u;

import ss.com.bannerslider.b_2;

public class PicassoImageLoader implements b_2 {

    private Context context;

    public PicassoImageLoader(Context context) {
        this.context=context;
    }

    @Override
    public void a(String url, ImageView imageView) {
        u.b().a(url).a(imageView);
    }
}
