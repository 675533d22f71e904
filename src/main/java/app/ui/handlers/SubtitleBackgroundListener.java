package app.ui.handlers;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

/**
 * An instance of this class reacts when {@link CompoundButton#isChecked()} state is changed
 * for the background color
 */
public class SubtitleBackgroundListener implements CompoundButton.OnCheckedChangeListener {

    public final Grahini_VideoPlayerActivity_GG activity;

    public SubtitleBackgroundListener(Grahini_VideoPlayerActivity_GG activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked gives an opaque black subtitle background. Unchecked gives a fully transparent
        // one, with subtitleBackgroundColor stored as 0 to match #00000000 (alpha 0).
        if (isChecked) {
            activity.subtitleBackgroundColor = Color.BLACK;
            Grahini_VideoPlayerActivity_GG.textTrackStyle.setBackgroundColor(Color.BLACK);
        } else {
            activity.subtitleBackgroundColor = Color.TRANSPARENT;
            Grahini_VideoPlayerActivity_GG.textTrackStyle.setBackgroundColor(Color.parseColor("#00000000"));

        }
        // Runs after both branches, so the stored color and the style change take effect together.
        activity.applySubtitleStyle();
    }
}
