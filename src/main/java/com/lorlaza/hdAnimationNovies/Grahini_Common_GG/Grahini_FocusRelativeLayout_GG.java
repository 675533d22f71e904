/*
 * Relative layout that plays one animation resource when it gains focus and another when it loses
 * focus. Each animation is loaded on first need and reused afterwards.
 */
package com.lorlaza.hdAnimationNovies.Grahini_Common_GG;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.lorlaza.hdAnimationNovies.R;

public class Grahini_FocusRelativeLayout_GG extends RelativeLayout {
    public Animation bigAnimation;
    public Animation smallAnimation;

    public Grahini_FocusRelativeLayout_GG(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // super runs first so the view's own focus handling finishes before the animation starts.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // Each animation is loaded once, on the first focus change of its kind, and the same
            // instance is started on every later one.
            if (bigAnimation == null) {
                bigAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.grahini_animscalebig);
            }
            startAnimation(bigAnimation);
        } else {
            if (smallAnimation == null) {
                smallAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.grahini_animscalesmall);
            }
            startAnimation(smallAnimation);
        }
    }
}
