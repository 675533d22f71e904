/*
 * Stops the player activity's sharing servers once Wi-Fi is found to be off, and tells the user
 * only when something was actually stopped.
 */
package app.ui.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

/**
 * Ends a running Wi-Fi share when Wi-Fi is switched off: receivers could no longer reach it.
 */
public class WifiStateReceiver extends BroadcastReceiver {
    public final Grahini_VideoPlayerActivity_GG activity;

    public WifiStateReceiver(Grahini_VideoPlayerActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The live Wi-Fi state is read instead of the intent's extras, so any broadcast this
        // receiver is registered for triggers the check. Because of &&, stopServers() runs only
        // when Wi-Fi is off, and its true result is what gates the toast.
        if (!wifiManager.isWifiEnabled() && activity.stopServers()) {
            Grahini_VideoPlayerActivity_GG.showToast("Wi-Fi is off, sharing stopped");
        }
    }
}
