/*
 * A plain holder for a playable item: media location, cover image, title, category and post id. It
 * has no serialization annotations, so code fills it through the setters.
 */
package obmelio.com.tv.bama_news.model;

public class Track {
    private String mediaImage;
    private String mediaUri;
    private String postCategory;
    private String mediaTitle;
    /**
     * Stays 0 until setPostId is called.
     */
    private int postId;

    public String getMediaImage() {
        return mediaImage;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setMediaImage(String mediaImage) {
        this.mediaImage = mediaImage;
    }

    public String getMediaUri() {
        return mediaUri;
    }

    public void setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostCategory(String postCategory) {
        this.postCategory = postCategory;
    }

    public String getPostCategory() {
        return postCategory;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }
}
