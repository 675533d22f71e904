/*
 * Maps the checked subtitle-size radio button to a size on the video player activity, sets the
 * shared text track style's font scale, and asks the activity to reapply the subtitle style.
 */
package app.ui.handlers;

import android.widget.RadioGroup;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

/**
 * Instances implementing {@link android.widget.RadioGroup.OnCheckedChangeListener} are responsible for setting
 * the subtitle size
 */
public class FontSizeListener implements RadioGroup.OnCheckedChangeListener {
    public final Grahini_VideoPlayerActivity_GG activity;

    public FontSizeListener(Grahini_VideoPlayerActivity_GG activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Huge gives 70, large 50 and medium 30; tiny and any unmatched id share the default of
        // 20.
        switch (checkedId) {
            case R.id.rbn_huge:
                activity.subtitleSize = 70;
                break;
            case R.id.rbn_large:
                activity.subtitleSize = 50;
                break;
            case R.id.rbn_medium:
                activity.subtitleSize = 30;
                break;
            case R.id.rdb_tiny:
            default:
                activity.subtitleSize = 20;
                break;
        }
        // The scale is 1.2 for every choice, so only subtitleSize differs between the options.
        Grahini_VideoPlayerActivity_GG.textTrackStyle.setFontScale(1.2f);
        activity.applySubtitleStyle();
    }
}
