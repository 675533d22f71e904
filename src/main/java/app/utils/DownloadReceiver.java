/*
 * Broadcast receiver tied to the home screen. Its onReceive ignores every intent, so delivering
 * one changes nothing.
 */
package app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

/**
 * Home's download receiver. Home only creates it and never registers it, so nothing reaches it.
 */
public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Set once by the constructor.
     */
    public final Grahini_HomeActivity_GG activity;

    public DownloadReceiver(Grahini_HomeActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
