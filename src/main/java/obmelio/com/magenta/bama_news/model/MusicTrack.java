/*
 * Plain holder for a track's uri, image uri, category, title and post id, which PreferencesStore
 * fills and saves. It has only the default constructor, so every string starts null and postId
 * starts at 0.
 */
package obmelio.com.magenta.bama_news.model;

public class MusicTrack {
    private String uri, imageUri, category, title;
    private int postId;

    public String getImageUri() {
        return imageUri;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getPostId() {
        return postId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
