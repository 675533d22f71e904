/*
 * Downloads one HLS segment in the background, decrypting it when its key line set a cipher, and
 * writes its bytes to the output file. After the segment is written it reports its share of all
 * segments as progress; on the main thread that value refreshes the download notification, or at
 * 100 turns the joined file into the final mp4, or at -1 reports a failure through
 * ConversionResponseHandler. The parser's failed flag links the downloaders: once one sets it,
 * later ones return without downloading.
 */
package app.hls;

import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import app.ui.handlers.ConversionResponseHandler;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.channels.FileChannel;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import app.data.film.FilmContract;

public class SegmentDownloader extends AsyncTask<Void, Integer, Void> {
    public final URL url;
    public final String outputPath;
    public final byte[] buffer;
    /**
     * 1-based position among the segments; with segmentCount it gives the progress value.
     */
    public final int segmentIndex;
    public final int segmentCount;
    public final PlaylistParser parser;
    // The cipher of the key line before this segment (null when not encrypted), taken when the
    // task is made, since a later key line sets a new one.
    public final Cipher cipher;

    public SegmentDownloader(PlaylistParser playlistParser, URL url, String outputPath, byte[] buffer, int segmentIndex, int segmentCount) {
        this.parser = playlistParser;
        this.url = url;
        this.outputPath = outputPath;
        this.buffer = buffer;
        this.segmentIndex = segmentIndex;
        this.segmentCount = segmentCount;
        this.cipher = playlistParser.crypto.cipher;
    }

    @Override
    public Void doInBackground(Void... ignore) {
        // Set by an earlier segment's failure or a failed fetch; since tasks run one at a time,
        // the flag is already set when later ones start.
        if (parser.failed) {
            return null;
        }
        try {
            InputStream urlIn;
            // CipherInputStream decrypts while reading with the cipher of this segment's key line.
            if (cipher != null) {
                urlIn = new CipherInputStream(url.openStream(), cipher);
            } else {
                urlIn = url.openStream();
            }
            FileOutputStream out;
            // With a path, a file that already exists is appended to, so each segment follows the
            // previous one; the first segment creates it.
            if (outputPath != null) {
                File destFile = new File(outputPath);
                out = new FileOutputStream(outputPath, destFile.exists());
            } else {
                // Without a path, each segment goes to its own file, named after the last part of
                // its URL path and overwritten, relative to the working directory.
                String path = url.getPath();
                out = new FileOutputStream(path.substring(path.lastIndexOf('/') + 1), false);
            }
            int bytesRead;
            while ((bytesRead = urlIn.read(buffer)) >= 0) {
                out.write(buffer, 0, bytesRead);
            }
            // Segment 3 of 4 reports 75; only the last reaches 100, integer division keeping
            // earlier ones below.
            publishProgress(segmentIndex * 100 / segmentCount);
            urlIn.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The joined file would lack this segment: the later ones stop and the row is marked
            // not completed.
            parser.failed = true;
            publishProgress(-1);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        int progress = values[0];
        Grahini_VideoPlayerActivity_GG activity = (Grahini_VideoPlayerActivity_GG) parser.callback;
        // Only the last segment reaches 100 and finishes the download; -1 is a failed segment.
        if (progress < 0) {
            new ConversionResponseHandler(activity, outputPath, null).finish("-1");
        } else if (progress >= 100) {
            // Source and target differ only by an underscore, e.g. id 12 and suffix ep1 give
            // 12ep1.mp4 and 12_ep1.mp4.
            String sourcePath = Environment.getExternalStorageDirectory().toString() + "/Download/"
                    + activity.downloadId + activity.downloadSuffix + ".mp4";
            String targetPath = Environment.getExternalStorageDirectory() + "/Download/"
                    + activity.downloadId + "_" + activity.downloadSuffix + ".mp4";
            File downloadDir = new File(Environment.getExternalStorageDirectory() + "/Download/");
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            String inputPath = sourcePath.replace(" ", "");
            String resultPath = targetPath.replace(" ", "");
            // The FFmpeg command is split on spaces, which is why spaces were removed from both
            // paths; audio and video are copied without re-encoding, and aac_adtstoasc converts
            // ADTS AAC audio for the mp4 container.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Remux the joined segments into an mp4 container
                String[] command = String.format("-i %s -acodec %s -bsf:a aac_adtstoasc -vcodec %s %s", inputPath, "copy", "copy",
                        resultPath).split(" ");
                try {
                    FFmpeg.getInstance(activity.getApplicationContext()).execute(command, new ConversionResponseHandler(activity, inputPath, resultPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                File sourceFile = new File(inputPath);
                File targetFile = new File(resultPath);
                sourceFile.renameTo(targetFile);
                try (FileChannel source = new FileInputStream(sourceFile).getChannel();
                     FileChannel target = new FileOutputStream(targetFile).getChannel()) {
                    source.transferTo(0L, source.size(), target);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // downloadId is the notification id, so it must parse as an int or parseInt
                // throws; the notification gets final text and stops being ongoing.
                NotificationCompat.Builder builder = activity.downloadNotification;
                builder.setContentText("Download completed");
                builder.setProgress(0, 0, false);
                builder.setOngoing(false);
                activity.notificationManager.notify(Integer.parseInt(activity.downloadId), activity.downloadNotification.build());
                // The download row whose id_download is id plus suffix, without the underscore,
                // gets status 1 and the new file path.
                ContentValues rowValues = new ContentValues();
                rowValues.put("status", "1");
                rowValues.put("file_path", resultPath);
                Uri uri = FilmContract.DownloadTable.cloneUri();
                String[] selectionArgs = {activity.downloadId + activity.downloadSuffix};
                activity.getApplicationContext().getContentResolver().update(uri, rowValues, "id_download = ? ", selectionArgs);
            }
        } else {
            // Between 0 and 100 the notification text shows the title and the percentage.
            NotificationCompat.Builder builder = activity.downloadNotification;
            builder.setContentText(Grahini_VideoPlayerActivity_GG.displayTitle + " Download  " + progress + "%");
            builder.setProgress(0, progress, false);
            builder.setOngoing(false);
            activity.notificationManager.notify(Integer.parseInt(activity.downloadId), activity.downloadNotification.build());
        }
        // Every value is logged, -1 included.
        Log.d("Robin", values[0].toString());
    }
}
