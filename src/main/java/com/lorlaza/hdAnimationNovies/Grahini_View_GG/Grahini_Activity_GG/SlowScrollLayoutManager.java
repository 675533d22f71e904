package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.z.b.l_2;

/**
 * Layout manager for the top-pick row. Its X0 override builds the scroller on the activity.
 */
public class SlowScrollLayoutManager extends LinearLayoutManager {
    public final TopPickLoadListener loadListener;

    public SlowScrollLayoutManager(TopPickLoadListener loadListener, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.loadListener = loadListener;
    }

    @Override
    public void X0(RecyclerView recyclerView, RecyclerView.x state, int position) {
        RecyclerView.w smoothScroller = new l_2(loadListener.activity) {
            @Override
            public float i(DisplayMetrics dm) {
                // The result falls as density rises. Example: densityDpi 320 gives 300/320 =
                // 0.9375, and 480 gives 0.625.
                return 300f / dm.densityDpi;
            }
        };
        smoothScroller.a = position;
        Y0(smoothScroller);
    }
}
