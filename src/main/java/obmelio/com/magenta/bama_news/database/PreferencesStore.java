/*
 * Persists the last music track in a private SharedPreferences file named prefs, one key per
 * MusicTrack field. The save and load methods must use identical key strings, or a stored value is
 * lost.
 */
package obmelio.com.magenta.bama_news.database;

import android.app.Activity;
import android.content.SharedPreferences;

import obmelio.com.magenta.bama_news.model.MusicTrack;

public class PreferencesStore {
    private SharedPreferences preferences;

    public PreferencesStore(Activity activity) {
        preferences = activity.getSharedPreferences("prefs", Activity.MODE_PRIVATE);
    }

    /**
     * Always returns a track: with nothing saved, the strings come back empty and postId 0, and
     * because putString with null removes a key, the loaded strings are never null.
     */
    public MusicTrack loadMusicTrack() {
        MusicTrack track = new MusicTrack();
        track.setImageUri(preferences.getString("music_image_uri", ""));
        track.setUri(preferences.getString("music_uri", ""));
        track.setPostId(preferences.getInt("music_POSTid", 0));
        track.setCategory(preferences.getString("music_category", ""));
        track.setTitle(preferences.getString("music_title", ""));
        return track;
    }

    /**
     * apply updates the in-memory values at once and writes to disk later, so an immediate load
     * sees the new track.
     */
    public void saveMusicTrack(MusicTrack track) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("music_image_uri", track.getImageUri());
        editor.putString("music_uri", track.getUri());
        editor.putInt("music_POSTid", track.getPostId());
        editor.putString("music_category", track.getCategory());
        editor.putString("music_title", track.getTitle());
        editor.apply();
    }
}
