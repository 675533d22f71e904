/*
 * Dialog click handler that closes the splash activity passed to its constructor.
 */
package app.ui2;

import android.content.DialogInterface;

import com.lorlaza.hdAnimationNovies.Tapasvini_StartLogic_TT.Tapasvini_SplashScreen_TT;

public class ExitClickListener implements DialogInterface.OnClickListener {

    public final Tapasvini_SplashScreen_TT activity;

    public ExitClickListener(Tapasvini_SplashScreen_TT splashScreen) {
        activity = splashScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every dialog button routed here finishes the activity.
        activity.finish();
    }
}
