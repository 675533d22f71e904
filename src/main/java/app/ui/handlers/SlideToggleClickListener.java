/*
 * Hides the panel, then makes the player view focusable, including in touch mode, and asks for
 * focus.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

/**
 * The panel's close button: hides the subtitle panel and gives focus back to the player.
 */
public class SlideToggleClickListener implements View.OnClickListener {
    public final Grahini_VideoPlayerActivity_GG activity;

    public SlideToggleClickListener(Grahini_VideoPlayerActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Grahini_VideoPlayerActivity_GG.subtitlePanel.hide();
        // Both flags are needed: requestFocus does nothing for a view that is not focusable, or,
        // in touch mode, one that is not focusable in touch mode.
        Grahini_VideoPlayerActivity_GG.playerView.setFocusable(true);
        Grahini_VideoPlayerActivity_GG.playerView.setFocusableInTouchMode(true);
        Grahini_VideoPlayerActivity_GG.playerView.requestFocus();
    }
}
