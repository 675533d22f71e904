/*
 * Runs on every dismissal of the share dialog, whatever closed it.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

/**
 * Closing the Wi-Fi share dialog ends the share and resumes local playback, as the Wi-Fi button
 * does when sharing fails.
 */
public class ShareDialogCloseListener implements DialogInterface.OnDismissListener {
    public final Grahini_VideoPlayerActivity_GG activity;

    public ShareDialogCloseListener(Grahini_VideoPlayerActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Playback resumes only when stopServers returns true. Otherwise the player keeps its
        // current play state.
        if (activity.stopServers()) {
            Grahini_VideoPlayerActivity_GG.player.setPlayWhenReady(true);
        }
    }
}
