/*
 * Applies one chosen subtitle to the video player: it closes the subtitle panel, shows a loading
 * dialog, and writes the chosen language and subtitle into static fields of the player activity
 * and the list adapters. It then starts loading the subtitle from its link, records it in the
 * subtitleoffline table under videoId, refreshes the subtitle view and saves the same choice to
 * preferences. Everything it changes beyond its own fields is static state shared with the player
 * activity.
 */
package app.adapters;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import app.listeners.SubtitleSelectListener;
import app.model.Subtitle;
import app.ui.views.SubtitleRefresher;
import languages.model.LanguageItem;

public class SubtitleSelection implements SubtitleSelectListener {

        public final LanguageItem source;
        public final Subtitle subtitle;
        public final LanguageListAdapter adapter;
        public final String videoId;
        /**
         * Binds one language row and one of its subtitles; the list position arrives later,
         * through onSubtitleSelected.
         */
        public SubtitleSelection(LanguageListAdapter adapter, LanguageItem source, Subtitle subtitle, String videoId){
            this.adapter = adapter;
            this.source = source;
            this.subtitle = subtitle;
            this.videoId = videoId;
        }


    @Override
    public void onSubtitleSelected(final int position) {
        Grahini_VideoPlayerActivity_GG.subtitlePanel.hide();
        Grahini_VideoPlayerActivity_GG.progressDialog.setMessage("Loading Subtitle ...");
        Grahini_VideoPlayerActivity_GG.progressDialog.show();
        // For a series the display title becomes movieTitle, " ::: ", movieName; for a movie it is
        // left as it is.
        if(!Grahini_VideoPlayerActivity_GG.isMovie){
            Grahini_VideoPlayerActivity_GG.displayTitle = Grahini_VideoPlayerActivity_GG.movieTitle+" ::: "+Grahini_VideoPlayerActivity_GG.movieName;
        }
        // The first two characters of the language title, e.g. "English" gives "En", shown on the
        // subtitles button; a title shorter than two characters makes substring throw.
        Grahini_VideoPlayerActivity_GG.languageCode = source.title.substring(0,2);
        Grahini_VideoPlayerActivity_GG.subtitlesButton.setText((Grahini_VideoPlayerActivity_GG.languageCode));
        Grahini_VideoPlayerActivity_GG.subtitleCheckBox.setChecked(true);
        adapter.notifyDataSetChanged();

        Grahini_VideoPlayerActivity_GG.subtitlePanel.hide();
        Grahini_VideoPlayerActivity_GG.playerView.setFocusable(true);
        Grahini_VideoPlayerActivity_GG.playerView.setFocusableInTouchMode(true);

        adapter.notifyDataSetChanged();
        LanguageListAdapter.selectedGroup = position;

        SubtitleAdapter.selectedType = subtitle.languageType;

        // selectedFileName, set just below, has to be assigned before the insert and the preference
        // writes that reuse it. For example, a link "x/y.z" gives "xyz.srt".
        Grahini_VideoPlayerActivity_GG.loadSubtitle(subtitle.link.toString());
        // Local .srt file name: the link with punctuation stripped
        LanguageListAdapter.selectedFileName = subtitle.link.replaceAll("[-\\\\[\\\\]^/,'*:.!><~@#$%+=?|\\\"\\\\\\\\()]+", "") + ".srt";

        LanguageListAdapter.selectedLanguageRating = subtitle.rating;

        // Eight columns: a null first, then videoId, type, rating, link, alias, file name and
        // label, bound in that order.
        String sql= "INSERT INTO subtitleoffline VALUES(null,?,?,?,?,?,?,?)";
        try {
            Grahini_VideoPlayerActivity_GG.dataHelper.getWritableDatabase().execSQL(sql, new Object[]{videoId, subtitle.languageType, subtitle.rating,
                    subtitle.link, subtitle.alias, LanguageListAdapter.selectedFileName, subtitle.label});
        } catch (Exception e) {
            // saving the offline subtitle record is best-effort
        }

        SubtitleRefresher.refresh();
        // The same choice is stored under fixed keys, with displaysub set to yes; commit writes
        // them synchronously.
        Grahini_VideoPlayerActivity_GG.prefsEditor.putString("alias", subtitle.alias);
        Grahini_VideoPlayerActivity_GG.prefsEditor.putString("filename", LanguageListAdapter.selectedFileName);
        Grahini_VideoPlayerActivity_GG.prefsEditor.putString("languagetype", subtitle.languageType);
        Grahini_VideoPlayerActivity_GG.prefsEditor.putString("languagerating", subtitle.rating);
        Grahini_VideoPlayerActivity_GG.prefsEditor.putString("title", source.title);
        Grahini_VideoPlayerActivity_GG.prefsEditor.putString("displaysub", "yes");
        Grahini_VideoPlayerActivity_GG.prefsEditor.commit();
        Grahini_VideoPlayerActivity_GG.playerView.requestFocus();
    }
}
