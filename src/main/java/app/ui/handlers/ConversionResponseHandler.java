/*
 * ffmpeg's result handler for one download. Success deletes the joined input, marks the
 * notification complete and records status "1" with the remuxed file. Failure records "-1" and
 * keeps the input path, without touching the notification.
 */
package app.ui.handlers;

import android.content.ContentValues;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import java.io.File;

import app.data.film.FilmContract;

/**
 * Ends an HLS download on SDKs before 29, once ffmpeg has remuxed the joined segments: the
 * notification and the download row are finished as on newer SDKs, or the row is marked -1.
 */
public class ConversionResponseHandler extends ExecuteBinaryResponseHandler {
    public final Grahini_VideoPlayerActivity_GG activity;
    public final String inputPath;
    public final String resultPath;

    public ConversionResponseHandler(Grahini_VideoPlayerActivity_GG activity, String inputPath, String resultPath) {
        this.activity = activity;
        this.inputPath = inputPath;
        this.resultPath = resultPath;
    }

    @Override
    public void onSuccess(String message) {
        new File(inputPath).delete();
        activity.downloadNotification.setContentText("Download completed").setProgress(0, 0, false).setOngoing(false);
        // The notification id is downloadId parsed as an int. This is the same text
        // HlsDownloadTask built from a remainder of at most six digits.
        activity.notificationManager.notify(Integer.parseInt(activity.downloadId), activity.downloadNotification.build());
        finish("1");
    }

    @Override
    public void onFailure(String message) {
        finish("-1");
    }

    /**
     * The row is found by downloadId plus downloadSuffix, spaces kept, exactly as HlsDownloadTask
     * inserted it. These activity fields must still belong to this download when ffmpeg finishes.
     */
    public void finish(String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("file_path", status.equals("1") ? resultPath : inputPath);
        activity.getContentResolver().update(FilmContract.DownloadTable.contentUri, values, "id_download = ? ",
                new String[]{activity.downloadId + activity.downloadSuffix});
    }
}
