/*
 * Gson model for a single news item inside a category: an id, text, image and file references, a
 * date string, a view count and flags for video and like. JSON keys that are missing leave fields
 * at Java defaults: null strings, 0 for the numbers and false for the booleans. Every field also
 * has a public setter, so an item can be built or changed locally after parsing.
 */
package obmelio.com.magenta.bama_news.model;

import com.google.gson.annotations.SerializedName;

public class Post {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("file")
    private String file;
    @SerializedName("date")
    private String date;
    @SerializedName("seen_count")
    private int seenCount;
    /**
     * These booleans come from the JSON keys is_video and is_liked; the setters drop the is
     * prefix, as in setVideo and setLiked.
     */
    @SerializedName("is_video")
    private boolean isVideo;
    @SerializedName("is_liked")
    private boolean isLiked;
    /**
     * This field has no SerializedName, so default Gson matches it only to a JSON key spelled
     * isDownloaded; otherwise it stays false until setDownloaded sets it.
     */
    private boolean isDownloaded;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setSeenCount(int seenCount) {
        this.seenCount = seenCount;
    }

    public String getDescription() {
        return description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public String getImage() {
        return image;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public int getSeenCount() {
        return seenCount;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }
}
