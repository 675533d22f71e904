package com.lorlaza.hdAnimationNovies.Tapasvini_StartLogic_TT;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

import app.remote.task.LastModifiedChecker;
import app.ui2.AppConfig;
import app.ui2.EmptyRunnable;
import app.ui2.ExitClickListener;
import app.ui2.IdleRunnable;
import app.ui2.LinkClickListener;
import app.ui2.VpnDetector;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Launcher: refuses to run behind a VPN; otherwise loads the remote config, refreshes the
 * posters, shows the IP info (a tap opens AppConfig.linkUrl) and then opens the movie home.
 */
public class Tapasvini_SplashScreen_TT extends AppCompatActivity {
    // How long the IP info stays readable before the home screen opens.
    public static final long HOME_DELAY_MS = 2000;

    public TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tapasvini_activity_splash);
        infoText = findViewById(R.id.tv_splash_info);
        if (new VpnDetector(this).isVpnActive()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tapasvini_vpn_title)
                    .setMessage(R.string.tapasvini_vpn_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.tapasvini_exit, new ExitClickListener(this))
                    .show();
            return;
        }
        new ConfigTask(this).execute();
    }

    public void openHome() {
        startActivity(new Intent(this, Grahini_HomeActivity_GG.class).putExtras(getIntent()));
        finish();
    }

    /** Body of a GET answer, or an IOException. */
    public static String readUrl(String url) throws IOException {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    /**
     * Copies the remote config into AppConfig; without it the built-in values stay. Then the
     * poster refresh and the IP info start.
     */
    public static class ConfigTask extends AsyncTask<Void, Void, String> {
        public final Tapasvini_SplashScreen_TT splashScreen;

        public ConfigTask(Tapasvini_SplashScreen_TT splashScreen) {
            this.splashScreen = splashScreen;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return readUrl(AppConfig.configUrl);
            } catch (IOException e) {
                splashScreen.runOnUiThread(new EmptyRunnable(this));
                return null;
            }
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                JSONObject config = new JSONObject(json);
                AppConfig.cipherShift = config.getInt("cipherShift");
                AppConfig.linkUrl = config.getString("linkUrl");
                AppConfig.adShowLimit = config.getInt("adShowLimit");
                AppConfig.interstitialThreshold = config.getInt("interstitialThreshold");
            } catch (Exception e) {
                splashScreen.runOnUiThread(new IdleRunnable(this));
            }
            new LastModifiedChecker(splashScreen).execute();
            new IpInfoTask(splashScreen).execute();
        }
    }

    /**
     * Shows "message (ip, country)" from the IP-info call as a link, then opens the home screen.
     */
    public static class IpInfoTask extends AsyncTask<Void, Void, String> {
        public final Tapasvini_SplashScreen_TT splashScreen;

        public IpInfoTask(Tapasvini_SplashScreen_TT splashScreen) {
            this.splashScreen = splashScreen;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                JSONObject info = new JSONObject(readUrl(AppConfig.ipInfoUrl));
                return info.getString("message") + " (" + info.getString("ip") + ", " + info.getString("country") + ")";
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String text) {
            if (text != null) {
                splashScreen.infoText.setText(text);
                splashScreen.infoText.setOnClickListener(new LinkClickListener(this));
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashScreen.openHome();
                }
            }, HOME_DELAY_MS);
        }
    }
}
