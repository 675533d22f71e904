/*
 * Turns a Volley response into local records. The response is a JSON object whose data array lists
 * Trakt entries (traktId, show, season). Those entries are paired by position with the rows of a
 * cursor of local films. Each paired row becomes a FilmItem. Rows flagged favoured go to
 * addFavourite and rows flagged history go to addHistory, and then the row's movie_details entry
 * is removed. The cursor belongs to the caller; the listener moves it but does not close it.
 */
package app.data.film;

import android.database.Cursor;

import app.model.TraktItem;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistorySyncListener implements Response.Listener<String> {
    public final HistoryDao dao;
    public final Cursor cursor;
    public HistorySyncListener(HistoryDao dao, Cursor cursor) {
        this.dao = dao;
        this.cursor = cursor;
    }
    @Override
    public void onResponse(String response) {
        final ArrayList<TraktItem> traktItems = new ArrayList<>();
        JSONObject root;
        try {
            root = new JSONObject(response);
            JSONArray data = root.getJSONArray("data");
            for (int x = 0; x < data.length(); x++) {
                JSONObject item = data.getJSONObject(x);
                // A missing key makes getInt or getBoolean throw JSONException. That ends the
                // whole sync before any row is written.
                traktItems.add(new TraktItem(item.getInt("traktId"),item.getBoolean("show"),item.getInt("season")));
            }
            // An empty cursor returns here, after parsing, without writing anything.
            if (!cursor.moveToFirst()) return;
            int traktIndex = 0;
            // Each cursor row is paired with the Trakt entry at the same position.
            do {
                try {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    String isMovie = cursor.getString(cursor.getColumnIndexOrThrow("is_movie"));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    String posterPath = cursor.getString(cursor.getColumnIndexOrThrow("poster_path"));
                    String traktId = String.valueOf(traktItems.get(traktIndex).traktId);
                    String traktSeason = String.valueOf(traktItems.get(traktIndex).season);
                    FilmItem filmItem;
                    // is_movie containing "true" is written as is_show "0", anything else as "1".
                    if (isMovie.contains("true")) {
                        filmItem = new FilmItem( id, "0", traktId, traktSeason, title, posterPath);
                    } else {
                        filmItem = new FilmItem( id, "1", traktId, traktSeason, title, posterPath);
                    }
                    // A flag counts as set only when its value is exactly 1; any other value is
                    // treated as unset.
                    int favoured = cursor.getInt(cursor.getColumnIndexOrThrow("favoured"));
                    int history = cursor.getInt(cursor.getColumnIndexOrThrow("history"));
                    boolean isFavourite = favoured == 1;
                    boolean isHistory = history == 1;
                    if (isFavourite) dao.addFavourite(filmItem);
                    if (isHistory) dao.addHistory(filmItem);
                    // This runs for every row that gets this far, whether or not a flag is set. If
                    // addFavourite or addHistory throws first, it is skipped for that row.
                    dao.removeMovieDetails(filmItem);
                    // traktIndex moves only after a row is handled, so a failing row does not use up a
                    // Trakt entry; rows beyond the last entry throw on get and are skipped.
                    traktIndex++;
                } catch (Exception ignore) {
                }
            } while (cursor.moveToNext());
        } catch (JSONException e) {
           // Bad JSON is only printed, and no rows are touched.
           e.printStackTrace();
        }
    }
}
