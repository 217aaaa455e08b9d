/*
 * Feeds a banner slider from a list of Slider2 items: the slider asks getItemCount how many slides
 * exist, then calls onBindImageSlide for each position to hand that item's image to the slide
 * holder.
 */
package obmelio.com.tv.bama_news.Adapters;

import obmelio.com.tv.bama_news.model.Slider2;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class BannerAdapter extends SliderAdapter {

    /**
     * Held by reference without copying, so later changes to this list change what the slider
     * shows.
     */
    private List<Slider2> banners;

    public BannerAdapter(List<Slider2> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlider) {
        imageSlider.bindImageSlide(banners.get(position).getImage());
    }

}
