/*
 * Lists downloads from the download content provider, newest first, and queries them again on
 * every resume. loadDownloads closes the previous adapter's cursor before querying and builds a
 * fresh adapter and click listener over the new cursor. deleteFile overrides the Context method:
 * it removes the provider row matching the path and the file itself, then reloads. An interstitial
 * is requested in onCreate, and onAdFinished hides the progress overlay.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.lorlaza.hdAnimationNovies.R;

import java.io.File;

import app.adapters.DownloadsAdapter;
import app.data.film.FilmContract;
import app.ui.DownloadColumns;
import app.ui.handlers.DownloadInterstitialAdListener;
import app.ui.handlers.DownloadItemClickListener;
import app.ui2.AppConfig;

/**
 * Downloads screen: the rows of the download table, newest first. DownloadItemClickListener fills
 * streamingUrl, title and movieDetails from the clicked row before it plays or removes it.
 */
public class Grahini_DownloadActivity_GG extends AppCompatActivity {
    public Context context;
    public String streamingUrl;
    public String title;
    public String movieDetails;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public RelativeLayout progressOverlay;
    public DownloadsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grahini_activity_download);
        context = this;
        recyclerView = findViewById(R.id.rcv_download);
        emptyText = findViewById(R.id.tv_download_empty);
        progressOverlay = findViewById(R.id.progress_overlay);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The overlay stays until the interstitial ends in onAdFinished.
        InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.interstitialAdIds[0]);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(new DownloadInterstitialAdListener(this, interstitialAd)).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since a download may have finished meanwhile.
        loadDownloads();
    }

    public void loadDownloads() {
        if (adapter != null) {
            // The old cursor is closed here because each reload replaces the adapter; on the first
            // call there is no adapter yet.
            adapter.cursor.close();
        }
        Cursor cursor = getContentResolver().query(FilmContract.DownloadTable.contentUri, DownloadColumns.COLUMNS,
                null, null, "download._id DESC");
        adapter = new DownloadsAdapter(cursor);
        adapter.listener = new DownloadItemClickListener(this, adapter);
        recyclerView.setAdapter(adapter);
        // Visible only when the query returned no rows.
        emptyText.setVisibility(cursor.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void onAdFinished() {
        progressOverlay.setVisibility(View.GONE);
    }

    /**
     * Removes a download: its row (matched by file_path, the value the list passes) and its file,
     * then shows the list again.
     */
    @Override
    public boolean deleteFile(String name) {
        int rows = getContentResolver().delete(FilmContract.DownloadTable.contentUri, "file_path = ?", new String[]{name});
        new File(String.valueOf(Uri.parse(name).getPath())).delete();
        loadDownloads();
        // True when at least one row was removed, whether or not the file was deleted.
        return rows > 0;
    }
}
