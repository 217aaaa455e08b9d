package obmelio.com.tv.bama_news.model;

import com.google.a.a.c;

import java.util.List;

public class Category {
    @c(a = "image")
    private String image;
    @c(a = "title")
    private String title;
    @c(a = "category")
    private List<Article> items;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public List<Article> getItems() {
        return items;
    }
}
