/*
 * Horizontal linear layout for the topic-event row whose programmatic smooth scrolls run slower
 * than the library default. smoothScrollToPosition builds a LinearSmoothScroller on the activity
 * reached through the runnable and gives it 300 / densityDpi milliseconds per pixel instead of the
 * stock 25 / densityDpi. At 320 dpi that is about 0.94 ms per pixel, so a 1000-pixel scroll takes
 * close to a second.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class DelayedSlowScrollLayoutManager extends LinearLayoutManager {
    public final DelayedSecondRowRunnable runnable;

    public DelayedSlowScrollLayoutManager(DelayedSecondRowRunnable runnable, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.runnable = runnable;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(runnable.loadListener.activity) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics dm) {
                return 300f / dm.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
