/*
 * Runs once per HLS download. It stores the id and suffix on the activity for the handlers that
 * finish the download, then inserts a row with status 0. Finally it hands the playlist url and the
 * output path to PlaylistParser's fetch task.
 */
package app.ui.handlers;

import android.content.ContentValues;
import android.os.Environment;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import java.io.File;

import app.data.film.FilmContract;
import app.hls.PlaylistParser;

/**
 * Starts an HLS download: names it, adds its download row and fetches the playlist. The segments
 * are joined into Download/<downloadId><downloadSuffix>.mp4 (spaces dropped), the path
 * SegmentDownloader finishes.
 */
public class HlsDownloadTask implements Runnable {
    public final Grahini_VideoPlayerActivity_GG activity;
    public final String m3u8Url;

    public HlsDownloadTask(Grahini_VideoPlayerActivity_GG activity, String m3u8Url) {
        this.activity = activity;
        this.m3u8Url = m3u8Url;
    }

    @Override
    public void run() {
        // The id is also the notification id, so it must parse as an int.
        activity.downloadId = String.valueOf(System.currentTimeMillis() % 1000000);
        activity.downloadSuffix = Grahini_VideoPlayerActivity_GG.displayTitle;
        // With id 123456 and title "My Film", the path ends in Download/123456MyFilm.mp4.
        // id_download below keeps the space: "123456My Film".
        String outputPath = (Environment.getExternalStorageDirectory().toString() + "/Download/"
                + activity.downloadId + activity.downloadSuffix + ".mp4").replace(" ", "");
        // Creates the Download folder when it is absent; the return value is ignored.
        new File(outputPath).getParentFile().mkdirs();

        ContentValues value = new ContentValues();
        value.put("id_download", activity.downloadId + activity.downloadSuffix);
        value.put("title", Grahini_VideoPlayerActivity_GG.displayTitle);
        value.put("thumb", Grahini_VideoPlayerActivity_GG.thumbUrl);
        value.put("file_path", outputPath);
        value.put("serial_id", activity.movieId);
        value.put("episode_alias", Grahini_VideoPlayerActivity_GG.movieAlias);
        value.put("status", 0);
        value.put("imdb", Grahini_VideoPlayerActivity_GG.imdbId);
        activity.getContentResolver().insert(FilmContract.DownloadTable.contentUri, value);

        try {
            PlaylistParser parser = new PlaylistParser(m3u8Url, activity);
            // The task's two arguments reach parsePlaylist as the output file and the key (none).
            parser.new PlaylistFetchTask().execute(outputPath, null);
        } catch (Exception e) {
            // A failure to build or start the parser is only printed, and the row inserted above
            // stays at status 0.
            e.printStackTrace();
        }
    }
}
