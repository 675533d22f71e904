/*
 * Creates every table from the TABLES description in one pass when film.db is first created. Each
 * table gets an autoincrement _id as column 0. With SELECT *, a column's cursor index is therefore
 * its position in its TABLES entry: for download, title is at 2 and status at 5. rawQuery returns
 * cursors on the helper's readable database.
 */
package app.data.film;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The film database behind Grahini_MovieProvider, the DAOs and the player's subtitleoffline rows.
 * Columns are text; each table keeps the columns the code filters on or writes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Table name, then its columns after _id. The order matters for subtitleoffline, which is
    // inserted positionally with a null _id first.
    public static final String[][] TABLES = {
            {"movies", "id", "title"}, {"videos", "movie_id", "name", "key"}, {"reviews", "movie_id", "author", "content"},
            {"genres", "movie_id", "name"}, {"favourites_movies", "id", "title"}, {"tv", "id", "title"},
            {"similar_movies", "id_old", "id", "title"}, {"cast", "movie_id", "name"}, {"crew", "movie_id", "name"},
            {"people", "id", "name"}, {"movie_details", "id", "is_movie", "title", "poster_path", "favoured", "history"},
            {"favourites_tv", "id", "title"}, {"tv_details", "id", "title"}, {"tv_creator", "tv_id", "name"},
            {"tv_episode_runtime", "tv_id", "runtime"}, {"tv_genres", "tv_id", "name"}, {"tv_networks", "tv_id", "name"},
            {"tv_seasons", "tv_id", "season_id", "name"}, {"tv_videos", "tv_id", "name", "key"}, {"tv_cast", "tv_id", "name"},
            {"similar_tv", "id_old", "id", "title"}, {"tv_episode_crew", "episode_id", "name"},
            {"tv_episode_guest_star", "episode_id", "name"}, {"tv_episode", "id", "season_id", "name"},
            {"tv_season_details", "season_id", "name"}, {"servers", "movie_id", "name", "link"},
            {"episode", "movie_id", "alias", "title"}, {"stream", "alias", "link", "position"},
            {"download", "id_download", "title", "file_path", "total_bytes", "status", "thumb", "episode_alias",
                    "episode_id", "serial_id", "source", "imdb"},
            {"subtitleoffline", "videoId", "languageType", "rating", "link", "alias", "fileName", "label"},
            {"history_film", "alias", "trakt_key", "is_show", "trakt_id", "season", "title", "poster", "create_at"},
            {"bookmark_film", "alias", "trakt_key", "is_show", "trakt_id", "season", "title", "poster", "create_at"}};

    /**
     * Version 1. onCreate runs only when film.db does not exist yet, so a change to TABLES takes
     * effect only on a newly created database.
     */
    public DatabaseHelper(Context context) {
        super(context, "film.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            // Backticks quote each name, which matters for a name such as cast, which is also an
            // SQL keyword.
            StringBuilder sql = new StringBuilder("CREATE TABLE `" + table[0] + "` (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 1; i < table.length; i++) {
                sql.append(", `").append(table[i]).append("` TEXT");
            }
            // For example, the entry {"genres", "movie_id", "name"} becomes CREATE TABLE `genres`
            // (_id INTEGER PRIMARY KEY AUTOINCREMENT, `movie_id` TEXT, `name` TEXT).
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * No selection arguments are passed, so any values must already be part of the SQL text. The
     * caller owns the returned cursor and must close it.
     */
    public Cursor rawQuery(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }
}
