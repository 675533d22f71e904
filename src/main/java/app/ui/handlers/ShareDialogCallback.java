/*
 * Closes the dialog and nothing else. Stopping the servers and resuming playback happen in the
 * dismiss listener, so OK and every other way of closing take the same path.
 */
package app.ui.handlers;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

/**
 * OK on the Wi-Fi share dialog closes it; ShareDialogCloseListener then ends the share.
 */
public class ShareDialogCallback implements MaterialDialog.SingleButtonCallback {
    public final Grahini_VideoPlayerActivity_GG activity;

    public ShareDialogCallback(Grahini_VideoPlayerActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
