// Stand-in for the YouTube Android Player API (not served): the service always reports SUCCESS.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS;

    public boolean isUserRecoverableError() {
        return this != SUCCESS;
    }

    /**
     * A bare dialog titled with the name, while the library's dialog helps the user recover.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(name());
        return dialog;
    }
}
