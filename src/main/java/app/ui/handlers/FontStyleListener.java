package app.ui.handlers;

import android.graphics.Typeface;
import android.widget.RadioGroup;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

/**
 * Instance of this class are given to listen to changes on the font RadioGroup
 * to determine the new {@link android.graphics.Typeface} of the subtitle
 */
public class FontStyleListener implements RadioGroup.OnCheckedChangeListener {

    public final Grahini_VideoPlayerActivity_GG activity;

    public FontStyleListener(Grahini_VideoPlayerActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unknown ids fall back to the BLESD font, the same as its own button, so fonts/BLESD.otf
        // must exist in assets or createFromAsset throws.
        switch (checkedId) {
            case R.id.rdb_normal:
                activity.subtitleTypeface = Typeface.DEFAULT;
                break;
            case R.id.rdb_bold:
                activity.subtitleTypeface = Typeface.DEFAULT_BOLD;
                break;
            case R.id.rbn_blesd:
            default:
                // A new Typeface is loaded from assets on each such selection. The other two
                // options reuse system constants.
                activity.subtitleTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/BLESD.otf");
                break;
        }
        activity.applySubtitleStyle();
    }
}
