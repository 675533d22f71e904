/*
 * Volley error listener that discards every failed request without logging or retrying; the
 * settings activity passed in is not stored.
 */
package app.ui.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_SettingActivity_GG;

/**
 * Error listener that ignores request errors.
 */
public class SettingsErrorListener implements Response.ErrorListener {

    public SettingsErrorListener(Grahini_SettingActivity_GG activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //nothing to do
    }
}
