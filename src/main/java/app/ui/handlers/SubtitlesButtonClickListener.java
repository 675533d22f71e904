/*
 * Shows the progress dialog before the search starts and never hides it itself.
 * SubtitleManager.search receives the activity to deliver the result.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import app.ui.player.SubtitleManager;

/**
 * The CC button: searches the movie's subtitles online and opens the panel with the result.
 */
public class SubtitlesButtonClickListener implements View.OnClickListener {
    public final Grahini_VideoPlayerActivity_GG activity;

    public SubtitlesButtonClickListener(Grahini_VideoPlayerActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Grahini_VideoPlayerActivity_GG.progressDialog.show();
        SubtitleManager.search(activity);
    }
}
