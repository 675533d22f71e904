/*
 * Volley error callback for the subtitle request. It hides the progress bar, shows a toast and
 * sets the player to play; the error itself is neither shown nor logged.
 */
package app.ui.handlers;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

/**
 * The subtitle could not be fetched: say so and let the paused video go on.
 */
public class SubtitleErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Grahini_VideoPlayerActivity_GG.progressBar.setVisibility(View.INVISIBLE);
        Grahini_VideoPlayerActivity_GG.showToast("This subtitle can't be loaded");
        Grahini_VideoPlayerActivity_GG.player.setPlayWhenReady(true);
    }
}
