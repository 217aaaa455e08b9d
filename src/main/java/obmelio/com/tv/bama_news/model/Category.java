/*
 * A Gson model for one category from the categories endpoint: a title, an image, and its articles.
 */
package obmelio.com.tv.bama_news.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {
    @SerializedName("image")
    private String image;
    @SerializedName("title")
    private String title;
    /**
     * Filled from the JSON key "category"; it stays null when the key is absent.
     */
    @SerializedName("category")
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
