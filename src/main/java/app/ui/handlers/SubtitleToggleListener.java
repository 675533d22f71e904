/*
 * Turns player subtitles on or off from a switch, but only once the activity's alias matches the
 * player's static movieAlias. On a mismatch it just copies movieAlias into alias, so that toggle
 * is absorbed and the next one takes effect. When it acts, it saves the choice to preferences,
 * prepares subtitles and the language list if needed, shows or hides the subtitle view, refreshes
 * a cast session, and returns focus to the player.
 */
package app.ui.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import app.ui.player.SubtitleManager;

/**
 * An instance of this class reacts when {@link CompoundButton#isChecked()} state is changed
 * for the subtitle control
 */
public class SubtitleToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Grahini_VideoPlayerActivity_GG activity;

    public SubtitleToggleListener(Grahini_VideoPlayerActivity_GG activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.alias.equals(Grahini_VideoPlayerActivity_GG.movieAlias)) {

            if (isChecked) {
                // The saved value is "yes" when on and "none" when off; commit() writes it
                // synchronously before the UI changes.
                Grahini_VideoPlayerActivity_GG.prefsEditor.putString("displaysub", "yes");
                Grahini_VideoPlayerActivity_GG.prefsEditor.commit();
                if (!activity.subtitleEnabled) {
                    // prepare() is called before setupLanguageList() in both branches.
                    SubtitleManager.prepare();
                    Grahini_VideoPlayerActivity_GG.setupLanguageList();
                }
                Grahini_VideoPlayerActivity_GG.playerView.getSubtitleView().setVisibility(View.VISIBLE);
                // The button shows the current language code while subtitles are on and "CC" while
                // they are off.
                Grahini_VideoPlayerActivity_GG.subtitlesButton.setText(Grahini_VideoPlayerActivity_GG.languageCode);
            } else {
                Grahini_VideoPlayerActivity_GG.prefsEditor.putString("displaysub", "none");
                Grahini_VideoPlayerActivity_GG.prefsEditor.commit();
                if (!activity.subtitleEnabled) {
                    SubtitleManager.prepare();
                    Grahini_VideoPlayerActivity_GG.setupLanguageList();
                }
                Grahini_VideoPlayerActivity_GG.playerView.getSubtitleView().setVisibility(View.INVISIBLE);
                Grahini_VideoPlayerActivity_GG.subtitlesButton.setText("CC");
            }
            // Always cleared here, so every later toggle repeats prepare() and setupLanguageList().
            activity.subtitleEnabled = false;
            if (Grahini_VideoPlayerActivity_GG.castConnected) {
                // Only while a cast session is connected, casting is restarted at castPosition
                // after the toggle.
                Grahini_VideoPlayerActivity_GG.castVideo(Grahini_VideoPlayerActivity_GG.castPosition, true);
            }

            Grahini_VideoPlayerActivity_GG.playerView.requestFocus();
            Grahini_VideoPlayerActivity_GG.subtitlePanel.reload();

            Grahini_VideoPlayerActivity_GG.playerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            Grahini_VideoPlayerActivity_GG.playerView.setFocusable(true);
            Grahini_VideoPlayerActivity_GG.playerView.setFocusableInTouchMode(true);
        } else {
            activity.alias = Grahini_VideoPlayerActivity_GG.movieAlias;
        }
    }
}
