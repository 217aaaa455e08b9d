package obmelio.com.tv.bama_news.storage;

import android.app.Activity;
import android.content.SharedPreferences;

import obmelio.com.tv.bama_news.model.Track;

/**
 * Stores one track in the private "prefs" file, so any other code using that file name shares
 * these keys.
 */
public class MusicPrefs {
    private SharedPreferences prefs;

    public MusicPrefs(Activity activity) {
        prefs=activity.getSharedPreferences("prefs", Activity.MODE_PRIVATE);
    }

    /**
     * Key names do not match the fields they hold (the title goes under "music_image_uri"), so
     * saveMusic and loadMusic must change together.
     */
    public void saveMusic(Track track) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("music_image_uri", track.getTitle());
        editor.putString("music_uri", track.getUrl());
        editor.putInt("music_POSTid", track.getDuration());
        editor.putString("music_category", track.getArtist());
        editor.putString("music_title", track.getImage());
        editor.apply();
    }

    /**
     * Returns empty strings and 0 for anything never saved, never null.
     */
    public Track loadMusic() {
        Track newTrack=new Track();
        newTrack.setTitle(prefs.getString("music_image_uri", ""));
        newTrack.setUrl(prefs.getString("music_uri", ""));
        newTrack.setDuration(prefs.getInt("music_POSTid", 0));
        newTrack.setArtist(prefs.getString("music_category", ""));
        newTrack.setImage(prefs.getString("music_title", ""));

        return newTrack;
    }
}
