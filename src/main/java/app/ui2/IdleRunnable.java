/*
 * A Runnable whose run does nothing; the constructor ignores its ConfigTask, so no state is kept.
 */
package app.ui2;

import com.lorlaza.hdAnimationNovies.Tapasvini_StartLogic_TT.Tapasvini_SplashScreen_TT;

public class IdleRunnable implements Runnable {

    public IdleRunnable(Tapasvini_SplashScreen_TT.ConfigTask configTask) {
    }

    @Override
    public void run() {
    }
}
