/*
 * Gson model for one category from the categories endpoint, with its image, title and nested
 * posts.
 */
package obmelio.com.magenta.bama_news.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsCategory {
    @SerializedName("image")
    private String image;

    @SerializedName("title")
    private String title;

    /**
     * The JSON key category holds the list of posts; the display name comes from title.
     */
    @SerializedName("category")
    private List<Post> posts;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public List<Post> getPosts() {
        return posts;
    }
}
