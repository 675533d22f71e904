package app.ui.handlers;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_SettingActivity_GG;

/**
 * Error listener that ignores request errors.
 */
public class SettingsErrorListener implements d.b.c.p.a_2 {

    /**
     * The activity argument is not kept. Errors are dropped without any feedback.
     */
    public SettingsErrorListener(Grahini_SettingActivity_GG activity) {
    }

    @Override
    public void a(d.b.c.t error) {
        //nothing to do
    }
}
