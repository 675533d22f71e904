package com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlaza.hdAnimationNovies.R;

import app.anime.core.main.AppState;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;

public class Muladhara_EpisodePlayingActivity_MM extends AppCompatActivity {

    public WebView webView;
    public EpisodeFetchTask fetchTask;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muladhara_activity_episode_playing);

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        webView = findViewById(R.id.webView);

        // In a new instance fetchTask is always null, so the task is built on every onCreate.
        // Building it also creates loadingDialog, which onPause, onStop and onDestroy dismiss
        // without a null check, so this must run even when the fetch is skipped.
        if(fetchTask == null) {
            fetchTask = new EpisodeFetchTask(getApplicationContext(), this);
        }

        // skipFetch is consumed here: it skips exactly one fetch and is set back to false.
        if(!AppState.skipFetch)
        {
            fetchTask.execute();
        }
        else
        {
            AppState.skipFetch = false;
        }



    }

    @Override
    public void onDestroy() {
        // Dismissing a dialog that is not showing has no effect, so calling this after onStop and
        // onPause have already dismissed it does no harm.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        loadingDialog.dismiss();
        super.onStop();

    }

    @Override
    public void onResume() {
        // onPause dismissed the dialog; it comes back while the fetch still runs.
        if (fetchTask.getStatus() == AsyncTask.Status.RUNNING)
            loadingDialog.show();
        super.onResume();
    }

    @Override
    public void onPause() {
        loadingDialog.dismiss();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if(fetchTask != null)
        {
            // cancel(true) can interrupt the worker thread; after that, onCancelled runs instead
            // of onPostExecute, so the WebView is not loaded.
            fetchTask.cancel(true);
        }

        loadingDialog.dismiss();

        super.onBackPressed();
    }



    /**
     * Raw AsyncTask: doInBackground runs on a worker thread, while onPreExecute, onPostExecute and
     * onCancelled run on the UI thread and may touch views.
     */
    public class EpisodeFetchTask extends AsyncTask
    {
        public Activity activity;

        public String iframeSrc;

        public EpisodeFetchTask(Context context, Activity hostActivity)
        {
            activity = hostActivity;
            // The dialog is tied to the host activity and kept in the outer class's field, where
            // the activity's lifecycle methods reach it.
            loadingDialog = new Dialog(activity);


        }

        @Override
        public void onPreExecute()
        {
            // Transparent window, no title, and the loading layout as its only content.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setTitle(null);
            loadingDialog.setContentView(R.layout.muladhara_search_dialog_loading);

            loadingDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            Document page = null;

            try
            {
                page = Jsoup.connect(AppState.selectedEpisode.link).get();

                // A page without an iframe (no player for this episode yet) leaves iframeSrc null.
                Element iframe = page.getElementsByTag("iframe").first();
                if (iframe != null)
                    iframeSrc = iframe.attr("src");

                // Logs null when the page had no iframe.
                Log.d("Doc", "NewDoc: " + iframeSrc);

            }
            catch (IOException ex)
            {
                // A failed download only leaves iframeSrc null; onPostExecute then shows the error
                // toast.
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // The page could not be fetched or has no player: say so rather than load "https://null".
            if (iframeSrc == null) {
                loadingDialog.dismiss();
                Toast.makeText(activity, "This episode could not be loaded", Toast.LENGTH_SHORT).show();
                return;
            }
            // Plain WebViewClient keeps links inside this WebView; the settings below allow
            // JavaScript, pop-up windows and playback that starts without a tap.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

            webView.setWebChromeClient(new WebChromeClient());
            // The scheme is put in front of the src value exactly as the page gave it.
            webView.loadUrl("https://" + iframeSrc);

            // Landscape is requested only after loading has started, so a failed fetch leaves the
            // orientation as it was.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            loadingDialog.dismiss();
        }

        @Override
        public void onCancelled() {
            loadingDialog.dismiss();
            super.onCancelled();
        }

        @Override
        public void onCancelled(Object o) {
            if (loadingDialog != null)
            {
                loadingDialog.dismiss();
            }
            super.onCancelled(o);
        }
    }
}
