// Stand-in for the banner slider library's slide click listener (the library is not served).
package ss.com.bannerslider.event;

public interface OnSlideClickListener {
    void onSlideClick(int position);
}
