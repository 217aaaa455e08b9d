/*
 * Static helpers that turn post HTML into plain text, convert milliseconds to whole seconds,
 * format seconds as minutes:seconds and swap ASCII digits for Extended Arabic-Indic ones. Nothing
 * is kept between calls except the download path, which is read once when the class loads.
 */
package obmelio.com.magenta.bama_news.database;

import android.os.Environment;
import android.text.Html;

import java.util.Locale;

/**
 * Text and time helpers for the post lists and the players.
 */
public class MediaUtils {
    /**
     * Made by the players before a download starts.
     */
    public static final String DOWNLOAD_DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/bama_news";

    /**
     * Titles, descriptions and counts may hold HTML; this gives their plain text.
     */
    public static String formatText(String text) {
        return Html.fromHtml(text).toString();
    }

    public static long toSeconds(long millis) {
        // Integer division drops the remainder, so 1999 gives 1.
        return millis / 1000;
    }

    /**
     * Seconds as minutes:seconds, e.g. 65 gives "1:05".
     */
    public static String formatDuration(long seconds) {
        // Minutes are not folded into hours, so 3600 gives "60:00".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Shows the digits of a text as Persian digits.
     */
    public static String toDisplayText(String text) {
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= '0' && c <= '9') {
                // Each ASCII digit is added to U+06F0, so '7' becomes U+06F7. Letters and other
                // characters are left as they are.
                builder.setCharAt(i, (char) ('\u06f0' + c - '0'));
            }
        }
        return builder.toString();
    }
}
