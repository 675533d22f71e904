/*
 * Dialog dismiss listener whose onDismiss does nothing; the activity passed to its constructor is
 * ignored and no reference to it is kept.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_SettingActivity_GG;

/**
 * Dismiss listener that does nothing
 */
public class SettingsDismissListener implements DialogInterface.OnDismissListener {

    public SettingsDismissListener(Grahini_SettingActivity_GG activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
