/*
 * Manages film history rows, and also writes favourites into bookmark_film, through a
 * DatabaseHelper shared statically with every instance. insertAll batch-writes history_film rows
 * in one transaction. addHistory first deletes matching rows and then inserts a single one, so
 * each alias or key keeps one entry. removeMovieDetails and removeByShow delete rows. loadByShow
 * reads history for one is_show value, newest first. Most methods swallow database exceptions and
 * report failure by returning false.
 */
package app.data.film;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class HistoryDao {

    /**
     * Set only by the constructor, so the constructor must run before any other method.
     */
    public static DatabaseHelper helper;
    public SQLiteDatabase database;

    public HistoryDao(Activity activity) {
        // Each construction replaces the static helper shared by every instance, closing the one it replaces.
        if (helper != null) helper.close();
        helper = new DatabaseHelper(activity.getApplicationContext());
        database = helper.getWritableDatabase();
    }

    public String buildKey(FilmItem filmItem) {
        return filmItem.isShow + filmItem.traktId + filmItem.season;
    }

    /**
     * Uses the same rules as the bookmark batch insert: one transaction, and a result that
     * reflects only the last row's insert.
     */
    public boolean insertAll(ArrayList<FilmItem> filmItems) {
        database = helper.getWritableDatabase();

        SQLiteStatement statement = database.compileStatement(
                "INSERT INTO history_film(`alias`,`trakt_key`,`is_show`,`trakt_id`,`season`,`title`,`poster`,`create_at`) VALUES(?,?,?,?,?,?,?,?)");

        long id = 0;
        database.beginTransaction();
        try {
            for (FilmItem filmItem : filmItems) {
                String localKey = buildKey(filmItem);
                String localCreatedAt = "";
                if (filmItem.createAt != null && filmItem.createAt.length() > 5) {
                    try {
                        localCreatedAt = filmItem.createAt;
                    } catch (Exception e) {
                    }
                } else {
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                    localCreatedAt = fmt.format(new Date());
                }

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
            statement.close();
        }

        return id > 0;
    }

    /**
     * Writes to bookmark_film, not history_film, and sets no create_at. Any exception leaves id at
     * 0, so the method returns false.
     */
    public boolean addFavourite(FilmItem filmItem) {
        String localKey = buildKey(filmItem);

        ContentValues values = new ContentValues();

        values.put("alias", filmItem.alias);
        values.put("trakt_key", localKey);
        values.put("is_show", filmItem.isShow);
        values.put("trakt_id", filmItem.traktId);
        values.put("season", filmItem.season);
        values.put("title", filmItem.title);
        values.put("poster", filmItem.posterPath);

        long id = 0;
        try {
            database = helper.getWritableDatabase();
            id = database.insert("bookmark_film", null, values);
        } catch (Exception e) {
        }
        return id > 0;
    }

    public boolean addHistory(FilmItem filmItem) {
        String key = buildKey(filmItem);
        String selectQuery = "";

        // Remove earlier entries with the same alias or Trakt key before inserting.
        if (filmItem.alias != null && filmItem.alias.length() > 1){
            // The alias must be at least two characters long to be used as a delete condition.
            selectQuery = "alias= " + DatabaseUtils.sqlEscapeString(filmItem.alias);
        }

        // traktId must parse as an integer. Otherwise a NumberFormatException escapes addHistory,
        // because this line is outside the try.
        if (Integer.parseInt(filmItem.traktId) > 0) {
            // An alias clause is always longer than five characters, so this test joins with OR
            // only when one exists. For example, alias "ab" and key "113902" give the clause
            // alias= 'ab' OR trakt_key= '113902'.
            if (selectQuery.length() > 5){
                selectQuery = selectQuery + " OR trakt_key= " + DatabaseUtils.sqlEscapeString(key);
            }else{
                selectQuery = selectQuery + "trakt_key= " + DatabaseUtils.sqlEscapeString(key);
            }
        }
        try {
            database = helper.getWritableDatabase();
            // Neither alias nor key to match: an empty clause would delete every row.
            if (!selectQuery.isEmpty()) database.delete("history_film", selectQuery, null);
            // Closing here is harmless to the insert below, because getWritableDatabase reopens
            // the database.
            database.close();
        } catch (Exception e) {
        }

        String localKey = buildKey(filmItem);

        ContentValues values = new ContentValues();

        values.put("alias",  filmItem.alias);
        values.put("trakt_key", localKey);
        values.put("is_show", filmItem.isShow);
        values.put("trakt_id", filmItem.traktId);
        values.put("season", filmItem.season);
        values.put("title", filmItem.title);
        values.put("poster", filmItem.posterPath);

        // The same createAt rule applies: six or more characters are kept, and anything else gets
        // the current UTC time.
        if (filmItem.createAt != null && filmItem.createAt.length() > 5) {
            try {
                values.put("create_at", filmItem.createAt);
            } catch (Exception e) {
            }
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            values.put("create_at", fmt.format(new Date()));
        }

        long id = 0;
        try {
            database = helper.getWritableDatabase();
            id = database.insert("history_film", null, values);
            database.close();
        } catch (Exception e) {
        }
        // The id is greater than 0 only if the insert succeeded; a failure or an exception leaves
        // 0 or -1.
        return id > 0;
    }

    public void removeMovieDetails(FilmItem filmItem) {
        String selectQuery = "";
        buildKey(filmItem);

        // The alias is matched against the id column of movie_details; a null or one-character
        // alias deletes nothing.
        if (filmItem.alias != null && filmItem.alias.length() > 1){
            selectQuery = "id= " + DatabaseUtils.sqlEscapeString(filmItem.alias);
        }

        try {
            database = helper.getWritableDatabase();
            if (!selectQuery.isEmpty()) database.delete("movie_details", selectQuery, null);
            database.close();
        } catch (Exception ignore) {
        }
    }

    public boolean removeByShow(String isShow) {
        int result = 0;
        try {
            database = helper.getWritableDatabase();
            // isShow is bound as an argument rather than concatenated. The method returns true
            // only if at least one row was removed.
            result = database.delete("history_film", "is_show = ?", new String[]{isShow});
        } catch (Exception ignored) {
        }
        return result > 0;
    }

    public Cursor loadByShow(String isShow) {
        String selectQuery = "SELECT * FROM history_film WHERE is_show = " + DatabaseUtils.sqlEscapeString(String.valueOf(isShow)) + "  ORDER BY create_at DESC ;";
        // The query result is positioned on its first row. The caller must close the cursor.
        Cursor cursor = helper.rawQuery(selectQuery);
        cursor.moveToFirst();
        return cursor;
    }
}
