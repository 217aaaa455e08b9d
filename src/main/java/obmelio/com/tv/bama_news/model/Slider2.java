/*
 * A banner entry from the sliders endpoint: an image and the web address it links to.
 */
package obmelio.com.tv.bama_news.model;

import com.google.gson.annotations.SerializedName;

public class Slider2 {
    @SerializedName("image")
    private String image;
    /**
     * Mapped from the JSON key "webURL".
     */
    @SerializedName("webURL")
    private String webUrl;

    public String getImage() {
        return image;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
