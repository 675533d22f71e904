/*
 * Handles a tap on a row of the downloads list. It moves the adapter's cursor to that row, copies
 * the row's columns into the download activity and into locals, then branches on the action code.
 * Code 1 shows a toast. Code 2 asks whether to remove the entry and deletes the file on YES. Any
 * other code opens the video player with the row's details as extras. The activity fields it
 * writes (streamingUrl, title, movieDetails) are shared state that the delete callback reads
 * later.
 */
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

    public void onItemAction(int position, final int action) {
        // Must come before the getString calls, which read whichever row the cursor currently sits
        // on.
        downloads.cursor.moveToPosition(position);
        downloads.cursor.getString(10);
        // Stored on the activity rather than in a local, so the YES callback reads the value
        // current at click time, not the one from when the dialog opened.
        activity.streamingUrl = downloads.cursor.getString(3);
        String movieId = downloads.cursor.getString(9);
        activity.title = downloads.cursor.getString(1);
        activity.movieDetails = downloads.cursor.getString(2);
        final String imdb = downloads.cursor.getString(11);
        final String alias = downloads.cursor.getString(7);
        final String cover = downloads.cursor.getString(6);
        if (action == 1) {
            Toast.makeText(activity, "Please try again late.This movie is updating ..", Toast.LENGTH_SHORT).show();
        } else if (action == 2) {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity.context);
            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    activity.deleteFile(activity.streamingUrl);
                }
            });
            dialogBuilder.title("Confirm");
            dialogBuilder.content("Remove from list?");
            dialogBuilder.positiveText("YES");
            dialogBuilder.negativeText("NO");
            dialogBuilder.show();
        } else {
            Intent playerIntent = new Intent(activity.context, Grahini_VideoPlayerActivity_GG.class);
            Bundle extras = new Bundle();
            // A value such as "k1:::Some Film" is split into key "k1", sent as the video title,
            // and name "Some Film", and is marked as a movie; text without the separator is sent
            // whole as the name.
            if (activity.movieDetails.contains(":::")) {
                String[] parts = activity.movieDetails.split(":::");
                String movieKey = parts[0];
                String name = parts[1];
                extras.putString(Grahini_VideoPlayerActivity_GG.videoTitleKey, movieKey);
                extras.putString("movie_name", name);
                extras.putBoolean("isMovie", true);
            } else {
                extras.putString("movie_name", activity.movieDetails);
                extras.putBoolean("isMovie", false);
            }
            extras.putString("streaming", activity.streamingUrl);
            // Both keys carry the same streamingUrl value taken from column 3.
            extras.putString("streaming_cast", activity.streamingUrl);
            extras.putString("movie_id", movieId);
            extras.putString("local", "true");
            extras.putString("imdbid", imdb);
            extras.putString("cover", cover);
            extras.putString("movieAlias", alias);
            playerIntent.putExtras(extras);
            activity.startActivity(playerIntent);
        }
    }
}
