package obmelio.com.tv.bama_news.model;

import com.google.a.a.c;

public class Slider2 {
    @c(a = "image")
    private String image;
    @c(a = "webURL")
    private String webUrl;

    public String getImage() {
        return image;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
