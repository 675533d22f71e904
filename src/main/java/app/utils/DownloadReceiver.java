package app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

/**
 * Home's download receiver: tells the user on the home screen that a download ended.
 */
public class DownloadReceiver extends BroadcastReceiver {
    public final Grahini_HomeActivity_GG activity;

    public DownloadReceiver(Grahini_HomeActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(activity, "Download finished", Toast.LENGTH_SHORT).show();
    }
}
