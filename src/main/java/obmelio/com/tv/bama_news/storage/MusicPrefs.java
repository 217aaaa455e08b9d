/*
 * Saves one audio track's image, media URI, post id, category and title to the "prefs" preference
 * file, and getTrack rebuilds a fresh Track from those same keys.
 */
package obmelio.com.tv.bama_news.storage;

import android.app.Activity;
import android.content.SharedPreferences;

import obmelio.com.tv.bama_news.model.Track;

public class MusicPrefs {
    private SharedPreferences prefs;

    public MusicPrefs(Activity activity) {
        // The file is private to the app, and any other code that opens "prefs" shares these keys.
        prefs=activity.getSharedPreferences("prefs", Activity.MODE_PRIVATE);
    }

    /**
     * saveTrack and getTrack must use the same keys.
     */
    public void saveTrack(Track track) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("music_image_uri", track.getMediaImage());
        editor.putString("music_uri", track.getMediaUri());
        editor.putInt("music_POSTid", track.getPostId());
        editor.putString("music_category", track.getPostCategory());
        editor.putString("music_title", track.getMediaTitle());
        // apply writes to disk in the background, but a getTrack that follows in the same process
        // already sees the new values.
        editor.apply();
    }

    public Track getTrack() {
        // When nothing was saved, the returned Track has empty strings for its text fields and 0
        // for its post id.
        Track newTrack=new Track();
        newTrack.setMediaImage(prefs.getString("music_image_uri", ""));
        newTrack.setMediaUri(prefs.getString("music_uri", ""));
        newTrack.setPostId(prefs.getInt("music_POSTid", 0));
        newTrack.setPostCategory(prefs.getString("music_category", ""));
        newTrack.setMediaTitle(prefs.getString("music_title", ""));

        return newTrack;
    }
}
