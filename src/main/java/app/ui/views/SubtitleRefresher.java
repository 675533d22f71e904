/*
 * Loads the current movie's saved offline subtitles from the local database and shows them in the
 * Offline tab, replacing whatever adapter the tab had.
 */
package app.ui.views;

import android.database.Cursor;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import java.util.ArrayList;
import java.util.List;

import app.adapters.SubtitleAdapter;
import app.model.Subtitle;
import app.ui.fragments.OfflineSubtitleFragment;

/**
 * Fills the Offline tab with the subtitleoffline rows of the current movie.
 */
public class SubtitleRefresher {

    public static void refresh() {
        List<Subtitle> rows = new ArrayList<>();
        // The alias is bound as a query argument, so only rows saved under the movie's alias are
        // listed. No match gives an empty list and an empty tab.
        Cursor cursor = Grahini_VideoPlayerActivity_GG.dataHelper.getReadableDatabase().rawQuery(
                "SELECT * FROM subtitleoffline WHERE alias = ?", new String[]{Grahini_VideoPlayerActivity_GG.movieAlias});
        while (cursor.moveToNext()) {
            Subtitle row = new Subtitle();
            // Columns are looked up by name, so their order in the table does not matter, but
            // every one of these names must exist.
            row.languageType = cursor.getString(cursor.getColumnIndex("languageType"));
            row.rating = cursor.getString(cursor.getColumnIndex("rating"));
            row.link = cursor.getString(cursor.getColumnIndex("link"));
            row.alias = cursor.getString(cursor.getColumnIndex("alias"));
            row.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            row.label = cursor.getString(cursor.getColumnIndex("label"));
            rows.add(row);
        }
        cursor.close();
        // The fragment's static recyclerView must already exist when this runs.
        OfflineSubtitleFragment.recyclerView.setAdapter(new SubtitleAdapter(rows));
    }
}
