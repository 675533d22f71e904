/*
 * Same slow scrolling as the topic-event layout manager, here reached through TopPickLoadListener:
 * calculateSpeedPerPixel returns 300 / densityDpi ms per pixel, twelve times the
 * LinearSmoothScroller default of 25 / densityDpi. At 480 dpi that is 0.625 ms per pixel, so
 * scrolling 800 pixels takes about half a second. Only smoothScrollToPosition calls are slowed;
 * flings and drags keep normal behaviour.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Layout manager for the top-pick row. Its smoothScrollToPosition override builds the scroller on the activity.
 */
public class SlowScrollLayoutManager extends LinearLayoutManager {
    public final TopPickLoadListener loadListener;

    public SlowScrollLayoutManager(TopPickLoadListener loadListener, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.loadListener = loadListener;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(loadListener.activity) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics dm) {
                return 300f / dm.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
