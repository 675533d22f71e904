/*
 * Reacts to a download broadcast by reading that download's status from the system DownloadManager
 * and recording the outcome in the film download table. The row is matched by its id_download
 * column against the broadcast's download id. A successful download also stores its local URI as
 * the file path.
 */
package com.lorlaza.hdAnimationNovies.Grahini_Listener_GG;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.data.film.FilmContract;

public class Grahini_DownloadListenerService_GG extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager.Query query = new DownloadManager.Query();
        // The mask includes all five status constants, so in practice the query narrows only by
        // id.
        query.setFilterByStatus(DownloadManager.STATUS_FAILED| DownloadManager.STATUS_PAUSED
                | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL);
        // Only the broadcast's own download, so its status is not read from another one.
        query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);
        // If DownloadManager returns no row for this id, nothing is written.
        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // A missing extra gives 0, so the update then matches only a row whose id_download
                // is 0.
                Long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    ContentValues values = new ContentValues();
                    // "1" marks the download as finished
                    values.put("status", "1");
                    values.put("file_path", uriString);
                    context.getContentResolver().update(FilmContract.DownloadTable.cloneUri(), values, "id_download = ? ", new String[]{Long.toString(downloadId)});
                } else {
                    ContentValues values = new ContentValues();
                    // "-1" marks the download as not completed
                    values.put("status", "-1");
                    context.getContentResolver().update(FilmContract.DownloadTable.cloneUri(), values, "id_download = ? ", new String[]{Long.toString(downloadId)});
                }
            }
        }
        // Closed after both branches, so the cursor is released whether or not a row was found.
        cursor.close();
        System.out.println("got here");
    }
}
