package app.ui.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DownloadActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import app.adapters.DownloadsAdapter;
import app.listeners.ItemActionListener;

/**
 * Provides methods for handling actions performed by item on the screen
 */
public class DownloadItemClickListener implements ItemActionListener {
    public final Grahini_DownloadActivity_GG activity;
    public final DownloadsAdapter downloads;

    /**
     * Constructor to set a downloads adapter object and an activity object
     *
     * @param activity  the activity object
     * @param downloads download video adapter object
     */
    public DownloadItemClickListener(Grahini_DownloadActivity_GG activity, DownloadsAdapter downloads) {
        this.activity = activity;
        this.downloads = downloads;

    }

    /**
     * Cursor columns used: 1 title, 2 details, 3 streaming url, 6 cover, 7 alias, 9 movie id, 11
     * IMDb id. Column 10 is read and discarded. Action 1 shows a notice, 2 asks to remove, and
     * anything else opens the player.
     */
    public void onItemAction(int position, final int action) {
        // The cursor moves before any read, so all fields come from one row. The activity fields
        // are set for every action, including action 1.
        downloads.cursor.moveToPosition(position);
        downloads.cursor.getString(10);
        activity.streamingUrl = downloads.cursor.getString(3);
        String movie_id = downloads.cursor.getString(9);
        activity.title = downloads.cursor.getString(1);
        activity.movieDetails = downloads.cursor.getString(2);
        final String imdb = downloads.cursor.getString(11);
        final String alias = downloads.cursor.getString(7);
        final String cover = downloads.cursor.getString(6);
        if (action == 1) {
            Toast.makeText(activity, "Please try again late.This movie is updating ..", Toast.LENGTH_SHORT).show();
        } else if (action == 2) {
            MaterialDialog.Builder sdBuilder = new MaterialDialog.Builder(activity.context);
            sdBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // Uses activity.streamingUrl as it is when YES is pressed, which is the most
                    // recently clicked item.
                    activity.deleteFile(activity.streamingUrl);
                }
            });
            sdBuilder.title("Confirm");
            sdBuilder.content("Remove from list?");
            sdBuilder.positiveText("YES");
            sdBuilder.negativeText("NO");
            sdBuilder.show();
        } else {
            Intent movie = new Intent(activity.context, Grahini_VideoPlayerActivity_GG.class);
            Bundle b = new Bundle();
            // Details of the form "key:::name" mark a movie. For example, "abc:::Title" gives key
            // "abc" and name "Title". Anything after a second ":::" is dropped. Without the
            // separator, the whole text is the name and isMovie is false.
            if (activity.movieDetails.contains(":::")) {
                String[] parts = activity.movieDetails.split(":::");
                String movieKey = parts[0];
                String name = parts[1];
                b.putString(Grahini_VideoPlayerActivity_GG.videoTitleKey, movieKey);
                b.putString("movie_name", name);
                b.putBoolean("isMovie", true);
            } else {
                b.putString("movie_name", activity.movieDetails);
                b.putBoolean("isMovie", false);
            }
            // The local url is passed as both the stream and the cast source, and "local" marks
            // the item as downloaded.
            b.putString("streaming", activity.streamingUrl);
            b.putString("streaming_cast", activity.streamingUrl);
            b.putString("movie_id", movie_id);
            b.putString("local", "true");
            b.putString("imdbid", imdb);
            b.putString("cover", cover);
            b.putString("movieAlias", alias);
            movie.putExtras(b);
            activity.startActivity(movie);
        }
    }
}
