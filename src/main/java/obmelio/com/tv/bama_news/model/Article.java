/*
 * A news item that Gson fills from the API's JSON, nested in each Category's list. The snake-case
 * keys are mapped onto camel-case fields, for example seen_count to seenCount and is_video to
 * video. Only the downloaded flag is meant for local state.
 */
package obmelio.com.tv.bama_news.model;

import com.google.gson.annotations.SerializedName;

public class Article {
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
    /**
     * The view count as the server reports it; the app's own view goes to the server through
     * ApiService.updateLastSeen.
     */
    @SerializedName("seen_count")
    private int seenCount;
    /**
     * Tells a video item apart from an audio one, read through isVideo.
     */
    @SerializedName("is_video")
    private boolean video;
    @SerializedName("is_liked")
    private boolean liked;

    /**
     * Has no SerializedName, so Gson matches it only to a JSON key named downloaded; otherwise it
     * stays false until setDownloaded.
     */
    private boolean downloaded;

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
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setSeenCount(int seenCount) {
        this.seenCount = seenCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getDescription() {
        return description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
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
        return video;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
