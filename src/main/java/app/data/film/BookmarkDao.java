/*
 * Reads and writes the bookmark_film table through a DatabaseHelper that every instance shares
 * statically. insertAll writes a batch of FilmItem rows in one transaction, using one precompiled
 * statement. Each row's trakt_key comes from buildKey, and the current UTC time is stamped when
 * the item has no usable createAt. loadByShow returns the rows for one is_show value, newest
 * create_at first. The constructor must run before any other method, because it is what sets the
 * shared helper.
 */
package app.data.film;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class BookmarkDao {

    /**
     * Static, so every BookmarkDao shares it. It stays null until the first construction, and the
     * methods use it without a null check.
     */
    public static DatabaseHelper helper;
    public SQLiteDatabase database;

    public BookmarkDao(Activity activity) {
        // The helper being replaced is closed first, so only the newest one stays open.
        if (helper != null) helper.close();
        helper = new DatabaseHelper(activity.getApplicationContext());
        database = helper.getWritableDatabase();
    }

    public String buildKey(FilmItem filmItem) {
        // Concatenates with no separator; for example, isShow "1", traktId "1390" and season "2"
        // give "113902". A null field becomes the text "null".
        return filmItem.isShow + filmItem.traktId + filmItem.season;
    }

    public boolean insertAll(ArrayList<FilmItem> filmItems) {
        database = helper.getWritableDatabase();

        SQLiteStatement statement = database.compileStatement(
                "INSERT INTO bookmark_film(`alias`,`trakt_key`,`is_show`,`trakt_id`,`season`,`title`,`poster`,`create_at`) VALUES(?,?,?,?,?,?,?,?)");

        // Holds only the latest row id, so the result reports the last insert. An empty list
        // leaves it at 0 and returns false, and a failed executeInsert returns -1.
        long id = 0;
        // If any bind or insert throws, endTransaction runs without setTransactionSuccessful and
        // the whole batch is rolled back.
        database.beginTransaction();
        try {
            for (FilmItem filmItem : filmItems) {
                String localKey = buildKey(filmItem);
                String localCreatedAt = "";
                // A createAt of six or more characters is stored as given. A null or shorter value
                // is replaced by the current time.
                if (filmItem.createAt != null && filmItem.createAt.length() > 5) {
                    try {
                        localCreatedAt = filmItem.createAt;
                    } catch (Exception e) {
                    }
                } else {
                    // This pattern gives fixed-width UTC text, so such values sort by time under
                    // ORDER BY create_at.
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                    localCreatedAt = fmt.format(new Date());
                }

                // bindString throws IllegalArgumentException on null, so every bound field of each
                // item must be non-null.
                statement.clearBindings();
                statement.bindString(1, filmItem.alias);
                statement.bindString(2, localKey);
                statement.bindString(3, filmItem.isShow);
                statement.bindString(4, filmItem.traktId);
                statement.bindString(5, filmItem.season);
                statement.bindString(6, filmItem.title);
                statement.bindString(7, filmItem.posterPath);
                statement.bindString(8, localCreatedAt);

                id = statement.executeInsert();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Runs in finally, so the compiled statement is released even when an insert throws.
            statement.close();
        }

        return id > 0;
    }

    public Cursor loadByShow(String isShow) {
        // sqlEscapeString quotes the value and doubles any embedded single quotes, so it is
        // compared as a string literal.
        String selectQuery = "SELECT * FROM bookmark_film WHERE is_show = " + DatabaseUtils.sqlEscapeString(String.valueOf(isShow)) + "  ORDER BY create_at DESC ;";
        Cursor cursor = helper.rawQuery(selectQuery);
        // The cursor comes back already on its first row, if there is one. The caller owns it and
        // must close it.
        cursor.moveToFirst();
        return cursor;
    }
}
