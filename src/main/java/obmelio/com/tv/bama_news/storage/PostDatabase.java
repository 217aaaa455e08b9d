/*
 * Keeps news posts in a local SQLite database through SQLiteOpenHelper, with one shared all_posts
 * table, lists of interested, last seen and downloaded posts, and one table per category that is
 * created when first needed. saveSubscriptionPosts fills a category table and all_posts from
 * fetched articles, and markInterested and markDownloaded then copy rows out of all_posts by id.
 * So a post has to be in all_posts before it can be marked. Every post table has the same nine
 * columns in the same order, because the readers map columns by position and store booleans as the
 * text "true" or "false". The six list readers return null, not an empty list, when no row
 * matches.
 */
package obmelio.com.tv.bama_news.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import obmelio.com.tv.bama_news.model.Article;

import java.util.ArrayList;
import java.util.List;

public class PostDatabase extends SQLiteOpenHelper {


    /**
     * Opens or creates the file "bame_news_db" at schema version 2. The helper calls onCreate only
     * when that file does not exist yet.
     */
    public PostDatabase(Context context) {
        super(context, "bame_news_db", null, 2
        );
    }

    /**
     * Builds a quoted SQLite identifier from a category. It removes every run of whitespace, adds
     * the prefix "sub", doubles any double quote and wraps the result in double quotes. For
     * example, "Sports News" becomes "subSportsNews" in quotes. Two categories that differ only in
     * spacing therefore share one table.
     */
    private static String subTableName(String category) {
        String name = "sub".concat(category.replaceAll("\\s++", ""));
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Deletes every row of the category's table. The table must already exist, because a delete on
     * a missing table raises an SQLException.
     */
    private void clearSubTable(String category) {
        category = subTableName(category);
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from "+category);

        db.close();
    }
    /**
     * Reads all downloaded_posts rows in storage order. Columns are mapped by index: 0 id, 1
     * title, 2 description, 3 image_url, 4 file_url, 5 date, 6 seen_count, 7 is_liked, 8 is_video.
     */
    public List<Article> getDownloadedPosts() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from downloaded_posts", null);
        cursor.moveToFirst();
        List<Article> posts = new ArrayList<>();

        // On an empty table moveToFirst has no row to land on, so this count check keeps the
        // do-while from reading a row that is not there.
        if (cursor.getCount() > 0) {

            do {
                Article post = new Article();

                post.setId(cursor.getInt(0));
                post.setTitle(cursor.getString(1));
                post.setDescription(cursor.getString(2));
                post.setImage(cursor.getString(3));
                post.setFile(cursor.getString(4));
                post.setDate(cursor.getString(5));
                post.setSeenCount(cursor.getInt(6));
                // Only the exact text "true" sets the flag, and "false" or any other text leaves
                // it false.
                if (cursor.getString(7).equals("true"))
                    post.setLiked(true);
                else post.setLiked(false);
                if (cursor.getString(8).equals("true"))
                    post.setVideo(true);
                else post.setVideo(false);

                posts.add(post);

            } while (cursor.moveToNext());
            cursor.close();
            db.close();
            return posts;

        }
        cursor.close();
        return null;

    }

    /**
     * Copies the all_posts row with this id into interested_posts unless interested_posts already
     * holds that id, so calling it again does not add a second copy.
     */
    public void markInterested(int postId) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor post_cursor = db.rawQuery("select * from all_posts where id = " + String.valueOf(postId), null);
        Cursor check_cursor = db.rawQuery("select * from interested_posts where id = " + String.valueOf(postId), null);
        // A match means the post is already marked, so nothing is written.
        if (check_cursor.getCount() > 0) {

        } else {
            post_cursor.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("id", post_cursor.getInt(0));
            values.put("title", post_cursor.getString(1));
            values.put("description", post_cursor.getString(2));
            values.put("image_url", post_cursor.getString(3));
            values.put("file_url", post_cursor.getString(4));
            values.put("date", post_cursor.getString(5));
            Log.i("SqliteDatabase", "saveSubs: " + post_cursor.getString(6));
            // seen_count is passed as text, and the column's INTEGER affinity stores numeric text
            // as an integer.
            values.put("seen_count", post_cursor.getString(6));
            // Index 8 is is_video and index 7 is is_liked, each copied as the text already stored
            // in all_posts.
            values.put("is_video", String.valueOf(post_cursor.getString(8)));
            values.put("is_liked", String.valueOf(post_cursor.getString(7)));
            db.insert("interested_posts", null, values);

        }
        post_cursor.close();
        check_cursor.close();
    }

    /**
     * Adds the post to last_seen_posts once. The duplicate check looks up postId, while every
     * inserted value, id included, comes from post.
     */
    public void saveLastSeen(int postId, Article post) {
        SQLiteDatabase db = getWritableDatabase();

        Cursor check_cursor = db.rawQuery("select * from last_seen_posts where id = " + String.valueOf(postId), null);
        if (check_cursor.getCount() > 0) {

        } else {
            check_cursor.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("id", post.getId());
            values.put("title", post.getTitle());
            values.put("description", post.getDescription());
            values.put("image_url", post.getImage());
            values.put("file_url", post.getFile());
            values.put("date", post.getDate());
            Log.i("SqliteDatabase", "saveSubs: " + post.getImage());
            values.put("seen_count", post.getSeenCount());
            // String.valueOf writes "true" or "false", which is the form the readers compare
            // against.
            values.put("is_video", String.valueOf(post.isVideo()));
            values.put("is_liked", String.valueOf(post.isLiked()));
            db.insert("last_seen_posts", null, values);

        }
        check_cursor.close();
    }

    /**
     * Copies the all_posts row but stores filePath as file_url in place of the original URL.
     */
    public void markDownloaded(int postId,String filePath) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor post_cursor = db.rawQuery("select * from all_posts where id = ? ", new String[]{String.valueOf(postId)});

        Cursor check_cursor = db.rawQuery("select * from downloaded_posts where id = " + postId, null);


        check_cursor.moveToFirst();
        if (check_cursor.getCount() > 0) {

        } else {
            // Takes columns 0 to 3 and 5 to 8 from the all_posts row and writes filePath in place
            // of column 4.
            post_cursor.moveToFirst();
            ContentValues values = new ContentValues();

            values.put("id", post_cursor.getInt(0));
            values.put("title", post_cursor.getString(1));
            values.put("description", post_cursor.getString(2));
            values.put("image_url", post_cursor.getString(3));
            values.put("file_url", filePath);
            values.put("date", post_cursor.getString(5));
            values.put("seen_count", post_cursor.getString(6));
            values.put("is_video", String.valueOf(post_cursor.getString(8)));
            values.put("is_liked", String.valueOf(post_cursor.getString(7)));
            db.insert("downloaded_posts", null, values);

        }
        post_cursor.close();
        check_cursor.close();
        db.close();
    }

    /**
     * Adds a new token row on every call. Nothing deletes from user, so earlier tokens stay in the
     * table.
     */
    public void saveToken(String token) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues content = new ContentValues();
        content.put("token", token);
        db.insert("user", null, content);
        db.close();
    }

    /**
     * Replaces the category table's rows with posts, in list order, and also adds each post to
     * all_posts. all_posts is not cleared here, so saving the same post twice gives it two
     * all_posts rows until clearAllPosts runs.
     */
    public void saveSubscriptionPosts(List<Article> posts, String category) {
        String subTableName = subTableName(category);
        // The table has to be created before it is cleared, because a delete from a missing table
        // fails the first time a new category is saved.
        createSubTable(category);
        clearSubTable(category);

        SQLiteDatabase db = getWritableDatabase();
        // An empty list leaves the category table empty and adds nothing to all_posts.
        for (int i = 0; i < posts.size(); i++) {
            Article post = posts.get(i);
            ContentValues values = new ContentValues();
            values.put("id", post.getId());
            values.put("title", post.getTitle());
            values.put("description", post.getDescription());
            values.put("image_url", post.getImage());
            values.put("file_url", post.getFile());
            values.put("date", post.getDate());
            Log.i("SqliteDatabase", "saveSubs: " + post.getImage());
            values.put("seen_count", post.getSeenCount());
            values.put("is_video", String.valueOf(post.isVideo()));
            values.put("is_liked", String.valueOf(post.isLiked()));
            db.insert(subTableName, null, values);
            db.insert("all_posts",null,values);
        }
        db.close();
    }
    /**
     * Writes "true" or "false" for this id to the category table, interested_posts and all_posts.
     * When category is null nothing is written. An SQLException is printed and swallowed, and any
     * update that already ran stays applied. The copies in downloaded_posts and last_seen_posts
     * keep their old value.
     */
    public void updateLiked(boolean isLiked,String category,int postId) {
        try {
            if (category != null) {
                String subTableName = subTableName(category);
                SQLiteDatabase db = getWritableDatabase();
                db.execSQL("update " + subTableName + " set is_liked = ? where id = ?", new String[]{String.valueOf(isLiked), String.valueOf(postId)});
                db.execSQL("update " + "interested_posts" + " set " + "is_liked" + " = ? where " + "id" + " = ?", new String[]{String.valueOf(isLiked), String.valueOf(postId)});
                db.execSQL("update " + "all_posts" + " set " + "is_liked" + " = ? where " + "id" + " = ?", new String[]{String.valueOf(isLiked), String.valueOf(postId)});
                db.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Empties all_posts, which search, top seen and the two copy-by-id methods read from. Copies
     * already placed in other tables remain.
     */
    public void clearAllPosts() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from all_posts");
        db.close();
    }
    public void removeInterested(int postId) {
        SQLiteDatabase db = getReadableDatabase();
        // Deletes every interested_posts row with this id, and an id that is not there deletes
        // nothing.
        db.execSQL("delete from " + "interested_posts" + " where " + "id" + " = ? ", new String[]{String.valueOf(postId)});
    }
    /**
     * Uses the same nine columns in the same order as the post tables in onCreate, so the
     * index-based readers also work for category tables. Because of "if not exists", calling it
     * again keeps the existing rows.
     */
    public void createSubTable(String category) {
        String subTableName = subTableName(category);
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("create table if not exists " + subTableName + " ( id INTEGER " + ",title TEXT , description TEXT ," +
                "image_url TEXT ," +
                "file_url TEXT ," +
                "date TEXT ," +
                "seen_count INTEGER ," +
                "is_liked TEXT ," +
                "is_video TEXT );");
    }
    /**
     * Uses the same column mapping as getDownloadedPosts and returns the highest id first.
     */
    public List<Article> getInterestedPosts() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from interested_posts order by id desc ", null);
        cursor.moveToFirst();
        List<Article> posts = new ArrayList<>();

        if (cursor.getCount() > 0) {

            do {
                Article post = new Article();

                post.setId(cursor.getInt(0));
                post.setTitle(cursor.getString(1));
                post.setDescription(cursor.getString(2));
                post.setImage(cursor.getString(3));
                post.setFile(cursor.getString(4));
                post.setDate(cursor.getString(5));
                post.setSeenCount(cursor.getInt(6));
                if (cursor.getString(7).equals("true"))
                    post.setLiked(true);
                else post.setLiked(false);
                if (cursor.getString(8).equals("true"))
                    post.setVideo(true);
                else post.setVideo(false);

                posts.add(post);

            } while (cursor.moveToNext());
            cursor.close();
            db.close();
            return posts;

        }
        cursor.close();
        return null;
    }
    /**
     * Binds the pattern as a parameter and matches query anywhere in description, so "rain"
     * becomes "%rain%". A % or _ inside query still acts as a wildcard, and SQLite's LIKE ignores
     * case only for ASCII letters.
     */
    public List<Article> searchPosts(String query) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        cursor = db.rawQuery("select * from all_posts where description like ?", new String[]{"%" + query + "%"});

        cursor.moveToFirst();
        if(cursor.getCount()>0) {


            List<Article> posts = new ArrayList<>();

            do {

                Article post = new Article();

                post.setId(cursor.getInt(0));
                post.setTitle(cursor.getString(1));
                post.setDescription(cursor.getString(2));
                post.setImage(cursor.getString(3));
                post.setFile(cursor.getString(4));
                post.setDate(cursor.getString(5));
                post.setSeenCount(cursor.getInt(6));
                if (cursor.getString(7).equals("true"))
                    post.setLiked(true);
                else post.setLiked(false);
                if (cursor.getString(8).equals("true"))
                    post.setVideo(true);
                else post.setVideo(false);


                posts.add(post);

            } while (cursor.moveToNext());
            cursor.close();
            db.close();
            return posts;

        }
        cursor.close();
        return  null;
    }


    /**
     * Reads the flag only from interested_posts. A post missing there reports false even when
     * all_posts marks it liked.
     */
    public boolean isLiked(int postId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select " + "is_liked" + " from " + "interested_posts" + " where " + "id" + " = ? ", new String[]{String.valueOf(postId)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            boolean liked = cursor.getString(0).equals("true");
            cursor.close();
            return liked;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Returns the last seen posts with the highest id first, capped by the loop condition below.
     */
    public List<Article> getLastSeenPosts() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from last_seen_posts order by id desc ", null);
        cursor.moveToFirst();
        List<Article> posts = new ArrayList<>();
        Log.i("SqliteDatabase", "get_last_seen_Post_cursor: "+cursor.getCount());

        if (cursor.getCount()>0) {
            int counter=0;
            do {
                Article post = new Article();

                post.setId(cursor.getInt(0));
                post.setTitle(cursor.getString(1));
                post.setDescription(cursor.getString(2));
                post.setImage(cursor.getString(3));
                post.setFile(cursor.getString(4));
                post.setDate(cursor.getString(5));
                post.setSeenCount(cursor.getInt(6));
                if (cursor.getString(7).equals("true"))
                    post.setLiked(true);
                else post.setLiked(false);
                if (cursor.getString(8).equals("true"))
                    post.setVideo(true);
                else post.setVideo(false);

                posts.add(post);
                counter++;

            } while (counter<=10 && cursor.moveToNext());
            cursor.close();
            db.close();
            return posts;
        }
        cursor.close();
        return null;
    }

    /**
     * Returns null when the category's table holds no row. The table must exist.
     */
    public List<Article> getSubPosts(String category) {
        String subTableName = subTableName(category);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + subTableName + " order by id desc ", null);
        // moveToFirst returning false means the table has no rows, so it doubles as the emptiness
        // check.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        List<Article> posts = new ArrayList<>();
        do {
            Article post = new Article();

            post.setId(cursor.getInt(0));
            post.setTitle(cursor.getString(1));
            post.setDescription(cursor.getString(2));
            post.setImage(cursor.getString(3));
            post.setFile(cursor.getString(4));
            post.setDate(cursor.getString(5));
            post.setSeenCount(cursor.getInt(6));
            if (cursor.getString(7).equals("true"))
                post.setLiked(true);
            else post.setLiked(false);
            if (cursor.getString(8).equals("true"))
                post.setVideo(true);
            else post.setVideo(false);

            posts.add(post);

        } while (cursor.moveToNext());
        cursor.close();
        db.close();

        return posts;
    }

    /**
     * Lists all_posts by seen_count, highest first, with the same column mapping as the other
     * readers.
     */
    public List<Article> getTopSeenPosts() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from all_posts order by seen_count desc ", null);
        cursor.moveToFirst();
        List<Article> posts = new ArrayList<>();

        if (cursor.getCount()>0) {

            do {
                Article post = new Article();

                post.setId(cursor.getInt(0));
                post.setTitle(cursor.getString(1));
                post.setDescription(cursor.getString(2));
                post.setImage(cursor.getString(3));
                post.setFile(cursor.getString(4));
                post.setDate(cursor.getString(5));
                post.setSeenCount(cursor.getInt(6));
                if (cursor.getString(7).equals("true"))
                    post.setLiked(true);
                else post.setLiked(false);
                if (cursor.getString(8).equals("true"))
                    post.setVideo(true);
                else post.setVideo(false);

                posts.add(post);

            } while (cursor.getPosition() <=10&& cursor.moveToNext());
            cursor.close();
            db.close();
            return posts;
        }
        cursor.close();
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS user ( token TEXT );");
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS categories ( id INTEGER" + " , image TEXT ," +
                    "title TEXT);");
            sqLiteDatabase.execSQL("create table if not exists interested_posts ( id INTEGER " + ",title TEXT , description TEXT ," +
                    "image_url TEXT ," +
                    "file_url TEXT ," +
                    "date TEXT ," +
                    "seen_count INTEGER ," +
                    "is_liked TEXT ," +
                    "is_video TEXT );");
            sqLiteDatabase.execSQL("create table if not exists last_seen_posts ( id INTEGER " + ",title TEXT , description TEXT ," +
                    "image_url TEXT ," +
                    "file_url TEXT ," +
                    "date TEXT ," +
                    "seen_count INTEGER ," +
                    "is_liked TEXT ," +
                    "is_video TEXT );");
            sqLiteDatabase.execSQL("create table if not exists downloaded_posts ( id INTEGER " + ",title TEXT , description TEXT ," +
                    "image_url TEXT ," +
                    "file_url TEXT ," +
                    "date TEXT ," +
                    "seen_count INTEGER ," +
                    "is_liked TEXT ," +
                    "is_video TEXT );");
            sqLiteDatabase.execSQL("create table if not exists all_posts ( id INTEGER " + ",title TEXT , description TEXT ," +
                    "image_url TEXT ," +
                    "file_url TEXT ," +
                    "date TEXT ," +
                    "seen_count INTEGER ," +
                    "is_liked TEXT ," +
                    "is_video TEXT );");


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
