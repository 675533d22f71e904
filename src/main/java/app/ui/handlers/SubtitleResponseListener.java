/*
 * Volley success callback for the subtitle request. All the state it reads and writes is static on
 * the player activity.
 */
package app.ui.handlers;

import com.android.volley.Response;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import app.adapters.LanguageListAdapter;

/**
 * Remote branch of loadSubtitle: the fetched SRT is shifted by the delay, written to the private
 * file and merged into the player, like the local branch.
 */
public class SubtitleResponseListener implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        // Only the shifted text is written and kept, so both files and subtitleText already carry
        // the delay.
        String dataResult = Grahini_VideoPlayerActivity_GG.shiftSubtitles(response);
        Grahini_VideoPlayerActivity_GG.writeFile(Grahini_VideoPlayerActivity_GG.subtitleFileName, dataResult);
        // Also kept under the name the offline row and the prefs hold, for the Offline tab and reopen
        Grahini_VideoPlayerActivity_GG.writeFile(LanguageListAdapter.selectedFileName, dataResult);
        Grahini_VideoPlayerActivity_GG.subtitleText = dataResult;
        // resumeSubtitles runs last, after both writes and the assignment.
        Grahini_VideoPlayerActivity_GG.resumeSubtitles();
    }
}
