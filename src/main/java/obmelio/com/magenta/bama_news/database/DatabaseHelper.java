/*
 * Keeps news posts in a local SQLite database with a token table, a categories table, four fixed
 * post tables (interested, last seen, downloaded, all) and one table per subscription made on
 * demand. Every post table has the same nine columns, and each reader maps them by position into a
 * Post, turning the stored "true"/"false" text back into booleans. Posts enter through
 * saveSubscriptionPosts, which also copies each row into all_posts. saveDownloadedPost and
 * saveInterestedPost then copy rows out of all_posts by id, so a post must have been saved through
 * a subscription first. Every list reader returns null, not an empty list, when nothing is found.
 */
package obmelio.com.magenta.bama_news.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import obmelio.com.magenta.bama_news.model.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method opens its own database handle from this helper; some close it before
 * returning and others leave it open.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper runs onCreate only when the file is first created, and calls onUpgrade
        // when this version number is higher than the stored one.
        super(context, "bame_news_db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The token column has no key or constraint, so each saveUserToken call adds another
            // row instead of replacing one.
            db.execSQL("CREATE TABLE IF NOT EXISTS user ( token TEXT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS categories ( id INTEGER , image TEXT ,title TEXT);");
            // The column order here is what every reader relies on: 0 id, 1 title, 2 description,
            // 3 image_url, 4 file_url, 5 date, 6 seen_count, 7 is_liked, 8 is_video.
            db.execSQL("create table if not exists interested_posts ( id INTEGER ,title TEXT , description TEXT ,image_url TEXT ,file_url TEXT ,date TEXT ,seen_count INTEGER ,is_liked TEXT ,is_video TEXT );");
            db.execSQL("create table if not exists last_seen_posts ( id INTEGER ,title TEXT , description TEXT ,image_url TEXT ,file_url TEXT ,date TEXT ,seen_count INTEGER ,is_liked TEXT ,is_video TEXT );");
            db.execSQL("create table if not exists downloaded_posts ( id INTEGER ,title TEXT , description TEXT ,image_url TEXT ,file_url TEXT ,date TEXT ,seen_count INTEGER ,is_liked TEXT ,is_video TEXT );");
            db.execSQL("create table if not exists all_posts ( id INTEGER ,title TEXT , description TEXT ,image_url TEXT ,file_url TEXT ,date TEXT ,seen_count INTEGER ,is_liked TEXT ,is_video TEXT );");


        } catch (SQLException e) {
            // A failing statement only prints its trace, and the statements after it in the try
            // block do not run, so the tables that follow it are not created.
            e.printStackTrace();
        }
    }

    /**
     * No statement runs here, so a version change keeps the existing tables and their rows as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    // Each subscription has its own table, named "sub" plus the title without whitespace.
    public void createSubTable(String title) {

        // The quoted identifier from subTableName lets titles with hyphens or other symbols work
        // as table names; saveSubscriptionPosts calls this before each write.
        title = subTableName(title);

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("create table if not exists " + title + " ( id INTEGER ," +
                "title TEXT , description TEXT ," +
                "image_url TEXT ," +
                "file_url TEXT ," +
                "date TEXT ," +
                "seen_count INTEGER ," +
                "is_liked TEXT ," +
                "is_video TEXT );");
    }

    /**
     * Whitespace runs are removed, then the name is wrapped in double quotes with inner quotes
     * doubled, e.g. "World News" becomes "subWorldNews" in quotes. A null title throws
     * NullPointerException at replaceAll.
     */
    private static String subTableName(String title) {
        String name = "sub" + title.replaceAll("\\s++", "");
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Returns the subscription's rows with the highest id first, or null when the table is empty
     * or missing or any read fails; the finally block closes the cursor on every path.
     */
    public List<Post> getSubPosts(String key) {
        Cursor cursor = null;
        try {
            List<Post> data;
            Post post;
            String table_name;
            SQLiteDatabase sqLiteDatabase;

            table_name = subTableName(key);

            sqLiteDatabase = this.getReadableDatabase();
            cursor = sqLiteDatabase.rawQuery("select * from " + table_name + " " +
                    "order by " + "id" + " desc ", null);

            cursor.moveToFirst();
            data = new ArrayList<>();

            // An empty or missing table fails on the first read and ends in returning null.
            do {
                post = new Post();
                post.setId(cursor.getInt(0));
                post.setTitle(cursor.getString(1));
                post.setDescription(cursor.getString(2));
                post.setImage(cursor.getString(3));
                post.setFile(cursor.getString(4));
                post.setDate(cursor.getString(5));
                post.setSeenCount(cursor.getInt(6));
                // Rows written by saveSubscriptionPosts always hold "true" or "false" here,
                // because the booleans are stored through String.valueOf.
                if (cursor.getString(7).equals("true")) {
                    post.setLiked(true);
                } else {
                    post.setLiked(false);
                }

                if (cursor.getString(8).equals("true")) {
                    post.setVideo(true);
                } else {
                    post.setVideo(false);
                }
                data.add(post);

            } while (cursor.moveToNext());

            // The database is closed only on the success path; a caught exception skips this line.
            sqLiteDatabase.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Replaces the subscription table's contents with data and appends the same rows to all_posts.
     * An empty list just leaves the subscription table empty, and a null list throws at
     * data.size().
     */
    public void saveSubscriptionPosts(List<Post> data, String title) {
        Post post;
        String table_name;
        table_name = subTableName(title);

        // The table must exist before clearSubTable runs its delete, and clearing before the
        // inserts stops old rows from piling up in the subscription table.
        createSubTable(title);
        clearSubTable(title);

        // clearSubTable closed its handle, and getWritableDatabase opens a new one, so the inserts
        // below have an open database.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        for (int i = 0; i < data.size(); i++) {
            post = data.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", post.getId());
            contentValues.put("title", post.getTitle());
            contentValues.put("description", post.getDescription());
            contentValues.put("image_url", post.getImage());
            contentValues.put("file_url", post.getFile());
            contentValues.put("date", post.getDate());

            Log.i("SqliteDatabase", "saveSubs: " + post.getImage());
            contentValues.put("seen_count", post.getSeenCount());
            // Booleans are stored as the text "true" or "false", the exact form the readers
            // compare against with equals.
            contentValues.put("is_video", String.valueOf(post.isVideo()));
            contentValues.put("is_liked", String.valueOf(post.isLiked()));
            sqLiteDatabase.insert(table_name, null, contentValues);
            // all_posts is never cleared here; each call appends, so clearAllPosts is the only
            // shown way rows leave it.
            sqLiteDatabase.insert("all_posts", null, contentValues);
        }
        sqLiteDatabase.close();
    }

    private void clearSubTable(String key) {
        String table_name = subTableName(key);
        SQLiteDatabase sq = this.getWritableDatabase();
        sq.execSQL("delete from " + table_name);
        sq.close();
    }

    /**
     * Adds post to last_seen_posts unless a row with postId is already there; the database handle
     * is left open.
     */
    public void saveLastSeenPost(int postId,Post post) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor lastSeen = sqLiteDatabase.rawQuery("select * " +
                "from " + "last_seen_posts" + " " +
                "where id = " + String.valueOf(postId), null);

        // Nothing is inserted when last_seen_posts already holds a row with postId. The row
        // inserted takes its id from post instead.
        if (lastSeen.getCount() <= 0) {
            lastSeen.moveToFirst();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", post.getId());
            contentValues.put("title", post.getTitle());
            contentValues.put("description", post.getDescription());
            contentValues.put("image_url", post.getImage());
            contentValues.put("file_url", post.getFile());
            contentValues.put("date", post.getDate());
            Log.i("SqliteDatabase", "saveSubs: " + post.getImage());

            contentValues.put("seen_count", post.getSeenCount());
            contentValues.put("is_video", String.valueOf(post.isVideo()));
            contentValues.put("is_liked", String.valueOf(post.isLiked()));
            sqLiteDatabase.insert("last_seen_posts", null, contentValues);
        }
        lastSeen.close();
    }

    /**
     * Returns the last seen posts with the highest id first, or null when the table is empty.
     */
    public List<Post> getLastSeenPosts() {
        List<Post> data;
        Post post;
        SQLiteDatabase sqLiteDatabase;
        Cursor cursor;
        int i;


        sqLiteDatabase = this.getReadableDatabase();
        cursor = sqLiteDatabase.rawQuery("select * from " + "last_seen_posts" + " " +
                "order by " + "id" + " desc ", null);

        cursor.moveToFirst();
        data = new ArrayList<>();

        Log.i("SqliteDatabase", "get_last_seen_Post_cursor: " + cursor.getCount());
        if (cursor.getCount() > 0) {
            i = 0;
            do {
                post = new Post();
                post.setId(cursor.getInt(0));
                post.setTitle(cursor.getString(1));
                post.setDescription(cursor.getString(2));
                post.setImage(cursor.getString(3));
                post.setFile(cursor.getString(4));
                post.setDate(cursor.getString(5));
                post.setSeenCount(cursor.getInt(6));
                if (cursor.getString(7).equals("true")) {
                    post.setLiked(true);
                } else {
                    post.setLiked(false);
                }

                if (cursor.getString(8).equals("true")) {
                    post.setVideo(true);
                } else {
                    post.setVideo(false);
                }
                data.add(post);
                // The loop stops once i reaches 11, so at most 11 posts come back; with 20 stored
                // rows, the 11 with the highest ids are returned.
                i++;

            }while ( i <= 10 && cursor.moveToNext());

            cursor.close();
            sqLiteDatabase.close();
            return data;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Copies the all_posts row for postId into downloaded_posts, putting new_path in place of its
     * file_url, and does nothing if downloaded_posts already has that id. If all_posts lacks the
     * id, moveToFirst returns false and getInt throws.
     */
    public void saveDownloadedPost(int postId,String new_path) {
        SQLiteDatabase sqLiteDatabase;
        Cursor cursor;
        Cursor downloaded;
        sqLiteDatabase = this.getWritableDatabase();
        cursor = sqLiteDatabase.rawQuery("select * " +
                "from " + "all_posts" + " " +
                "where id = ? ", new String[]{String.valueOf(postId)});
        downloaded = sqLiteDatabase.rawQuery("select * " +
                "from " + "downloaded_posts" + " " +
                "where id = " + String.valueOf(postId), null);
        downloaded.moveToFirst();

        if (downloaded.getCount() <= 0) {
            cursor.moveToFirst();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", cursor.getInt(0));
            contentValues.put("title", cursor.getString(1));
            contentValues.put("description", cursor.getString(2));
            contentValues.put("image_url", cursor.getString(3));
            contentValues.put("file_url", new_path);
            contentValues.put("date", cursor.getString(5));
            // seen_count is read as text, but the column's INTEGER affinity turns numeric text
            // back into an integer on insert.
            contentValues.put("seen_count", cursor.getString(6));
            // Column 8 feeds is_video and column 7 feeds is_liked, matching the table's column
            // order even though the puts run in reverse.
            contentValues.put("is_video", String.valueOf(cursor.getString(8)));
            contentValues.put("is_liked", String.valueOf(cursor.getString(7)));

            sqLiteDatabase.insert("downloaded_posts", null, contentValues);
        }
        cursor.close();
        downloaded.close();
        sqLiteDatabase.close();

    }

    /**
     * No order by clause is used, so rows come back in whatever order SQLite scans them; null is
     * returned when the table is empty.
     */
    public List<Post> getDownloadedPosts() {

        SQLiteDatabase sqLiteDatabase;
        Cursor cursor;
        List<Post> data;
        Post post;


        sqLiteDatabase = this.getReadableDatabase();
        cursor = sqLiteDatabase.rawQuery("select * from " + "downloaded_posts", null);

        cursor.moveToFirst();
        data = new ArrayList<>();

        if (cursor.getCount() > 0) {
            do {
                post = new Post();
                post.setId(cursor.getInt(0));
                post.setTitle(cursor.getString(1));
                post.setDescription(cursor.getString(2));
                post.setImage(cursor.getString(3));
                post.setFile(cursor.getString(4));
                post.setDate(cursor.getString(5));
                post.setSeenCount(cursor.getInt(6));
                if (cursor.getString(7).equals("true")) {
                    post.setLiked(true);
                } else {
                    post.setLiked(false);
                }

                if (cursor.getString(8).equals("true")) {
                    post.setVideo(true);
                } else {
                    post.setVideo(false);
                }
                data.add(post);

            } while (cursor.moveToNext());

            cursor.close();
            sqLiteDatabase.close();
            return data;
        } else {
            cursor.close();
            return null;
        }
    }


    /**
     * Stores the token as a new row each time, so earlier tokens stay in the user table.
     */
    public void saveUserToken(String token) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("token", token);
        sqLiteDatabase.insert("user", null, contentValues);
        sqLiteDatabase.close();
    }

    /**
     * Reads all_posts ordered by seen_count, highest first, and returns null when it is empty.
     * Because all_posts only grows, the same id can appear more than once.
     */
    public List<Post> getMostSeenPosts() {

        SQLiteDatabase sqLiteDatabase;
        Cursor cursor;
        List<Post> data;
        Post post;


        sqLiteDatabase = this.getReadableDatabase();
        cursor = sqLiteDatabase.rawQuery("select * " +
                "from " + "all_posts" + " " +
                "order by " + "seen_count" + " desc ", null);
        cursor.moveToFirst();
        data = new ArrayList<>();

        if (cursor.getCount() > 0) {
            do {
                post = new Post();
                post.setId(cursor.getInt(0));
                post.setTitle(cursor.getString(1));
                post.setDescription(cursor.getString(2));
                post.setImage(cursor.getString(3));
                post.setFile(cursor.getString(4));
                post.setDate(cursor.getString(5));
                post.setSeenCount(cursor.getInt(6));
                if (cursor.getString(7).equals("true")) {
                    post.setLiked(true);
                } else {
                    post.setLiked(false);
                }

                if (cursor.getString(8).equals("true")) {
                    post.setVideo(true);
                } else {
                    post.setVideo(false);
                }
                data.add(post);

            } while ( cursor.getPosition() <= 10 && cursor.moveToNext());

            cursor.close();
            sqLiteDatabase.close();
            return data;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Copies the all_posts row for postId into interested_posts, keeping its file_url, unless the
     * id is already there; like saveDownloadedPost, it needs the id present in all_posts.
     */
    public void saveInterestedPost(int postId) {


        SQLiteDatabase sqLiteDatabase;
        Cursor cursor;
        Cursor interested;
        sqLiteDatabase = this.getWritableDatabase();
        cursor = sqLiteDatabase.rawQuery("select * " +
                "from " + "all_posts" + " " +
                "where id = " + String.valueOf(postId), null);
        interested = sqLiteDatabase.rawQuery("select * " +
                "from " + "interested_posts" + " " +
                "where id = " + String.valueOf(postId), null);

        if (interested.getCount() <= 0) {
            cursor.moveToFirst();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", cursor.getInt(0));
            contentValues.put("title", cursor.getString(1));
            contentValues.put("description", cursor.getString(2));
            contentValues.put("image_url", cursor.getString(3));
            contentValues.put("file_url", cursor.getString(4));
            contentValues.put("date", cursor.getString(5));
            // Column 6 is seen_count, stored back as numeric text that the INTEGER column
            // converts.
            Log.i("SqliteDatabase", "saveSubs: " + cursor.getString(6));
            contentValues.put("seen_count", cursor.getString(6));
            contentValues.put("is_video", String.valueOf(cursor.getString(8)));
            contentValues.put("is_liked", String.valueOf(cursor.getString(7)));

            sqLiteDatabase.insert("interested_posts", null, contentValues);
        }
        cursor.close();
        interested.close();
    }

    /**
     * Returns interested posts with the highest id first, or null when there are none.
     */
    public List<Post> getInterestedPosts() {

        SQLiteDatabase sqLiteDatabase;
        Cursor cursor;
        List<Post> data;
        Post post;


        sqLiteDatabase = this.getReadableDatabase();
        cursor = sqLiteDatabase.rawQuery("select * " +
                "from " + "interested_posts" + " " +
                "order by " + "id" + " desc ", null);

        cursor.moveToFirst();
        data = new ArrayList<>();

        if (cursor.getCount() > 0) {
            do {
                post = new Post();
                post.setId(cursor.getInt(0));
                post.setTitle(cursor.getString(1));
                post.setDescription(cursor.getString(2));
                post.setImage(cursor.getString(3));
                post.setFile(cursor.getString(4));
                post.setDate(cursor.getString(5));
                post.setSeenCount(cursor.getInt(6));
                if (cursor.getString(7).equals("true")) {
                    post.setLiked(true);
                } else {
                    post.setLiked(false);
                }

                if (cursor.getString(8).equals("true")) {
                    post.setVideo(true);
                } else {
                    post.setVideo(false);
                }
                data.add(post);

            } while (cursor.moveToNext());

            cursor.close();
            sqLiteDatabase.close();
            return data;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Matches key as a substring of description only; key is bound as a parameter, but % or _
     * inside it still act as LIKE wildcards, e.g. "rain" matches "Heavy rain today".
     */
    public List<Post> searchPosts(String key) {

        SQLiteDatabase sqLiteDatabase;
        Cursor cursor;
        List<Post> data;
        Post post;


        sqLiteDatabase = this.getReadableDatabase();
        cursor = sqLiteDatabase.rawQuery("select * " +
                "from " + "all_posts" + " " +
                "where " + "description" + " like ?", new String[]{"%" + key + "%"});

        // The list is created only after a match is found, so no matches gives null instead of an
        // empty list.
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            data = new ArrayList<>();
            do {
                post = new Post();
                post.setId(cursor.getInt(0));
                post.setTitle(cursor.getString(1));
                post.setDescription(cursor.getString(2));
                post.setImage(cursor.getString(3));
                post.setFile(cursor.getString(4));
                post.setDate(cursor.getString(5));
                post.setSeenCount(cursor.getInt(6));
                if (cursor.getString(7).equals("true")) {
                    post.setLiked(true);
                } else {
                    post.setLiked(false);
                }

                if (cursor.getString(8).equals("true")) {
                    post.setVideo(true);
                } else {
                    post.setVideo(false);
                }
                data.add(post);

            } while (cursor.moveToNext());

            cursor.close();
            sqLiteDatabase.close();
            return data;
        } else {
            cursor.close();
            return null;
        }
    }


    /**
     * Reads only the first interested_posts row with postId; a post that is not in
     * interested_posts counts as not liked.
     */
    public boolean isInterestedLiked(int postId) {
        SQLiteDatabase sqLiteDatabase;
        Cursor cursor;

        sqLiteDatabase = this.getReadableDatabase();
        cursor = sqLiteDatabase.rawQuery("select " + "is_liked"
                + " from " + "interested_posts" + " "
                + "where " + "id" + " = ? ", new String[]{String.valueOf(postId)});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            boolean is_liked = cursor.getString(0).equals("true");
            cursor.close();
            return is_liked;
        }

        cursor.close();
        return false;
    }

    /**
     * Writes is_liked as "true" or "false" to the named subscription table, interested_posts and
     * all_posts. A null name skips all three updates.
     */
    public void updateLiked(boolean is_liked, String name, int postId) {
        if (name != null) {
            try {
                SQLiteDatabase sqLiteDatabase;
                String table_name;
                table_name = subTableName(name);
                sqLiteDatabase = this.getWritableDatabase();
                // If the subscription table is missing, this statement throws SQLException, and
                // the two updates below are skipped by the catch.
                sqLiteDatabase.execSQL("update " + table_name + " set is_liked = ? where " + "id" + " = ?", new String[]{String.valueOf(is_liked), String.valueOf(postId)});
                sqLiteDatabase.execSQL("update " + "interested_posts" + " set " + "is_liked" + " = ? where " + "id" + " = ?", new String[]{String.valueOf(is_liked), String.valueOf(postId)});
                sqLiteDatabase.execSQL("update " + "all_posts" + " set " + "is_liked" + " = ? where " + "id" + " = ?", new String[]{String.valueOf(is_liked), String.valueOf(postId)});
                sqLiteDatabase.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Removes every interested_posts row with postId; no other table is touched, so all_posts and
     * the subscription tables keep their is_liked values.
     */
    public void deleteInterestedPost(int postId) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.execSQL("delete from " + "interested_posts" + " where " + "id" + " = ? ", new String[]{String.valueOf(postId)});
    }

    /**
     * Empties only all_posts; until subscriptions are saved again, saveDownloadedPost and
     * saveInterestedPost find no source row, and getMostSeenPosts and searchPosts return null.
     */
    public void clearAllPosts() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from " + "all_posts");
        sqLiteDatabase.close();
    }
}
