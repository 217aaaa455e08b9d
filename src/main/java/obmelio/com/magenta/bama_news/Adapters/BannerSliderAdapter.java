/*
 * Feeds the banner slider one image slide per Slider2 entry, handing each entry's image value to
 * the slider's view holder by position.
 */
package obmelio.com.magenta.bama_news.Adapters;

import obmelio.com.magenta.bama_news.model.Slider2;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class BannerSliderAdapter extends SliderAdapter {

    private List<Slider2> banners;

    public BannerSliderAdapter(List<Slider2> banners) {

        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder view) {
        // Position indexes straight into the list, so it must stay below the size reported by
        // getItemCount.
        view.bindImageSlide(banners.get(position).getImage());


    }

}
