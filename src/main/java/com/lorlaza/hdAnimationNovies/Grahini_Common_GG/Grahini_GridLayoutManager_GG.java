package com.lorlaza.hdAnimationNovies.Grahini_Common_GG;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *   GridLayoutManager that moves focus to the adjacent grid position when a focus search fails
 */
public class Grahini_GridLayoutManager_GG extends GridLayoutManager {

    public Grahini_GridLayoutManager_GG(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When super finds no view, focus stays where it is.
        View nextFocus = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        if (nextFocus == null) {
            return null;
        } else {
            int position = this.getPosition(focused);
            int spanCount = this.getSpanCount();
            int targetPosition = position;
            // When the orientation is 1, 17 and 66 move one position and 33 and 130 move a whole
            // row of spanCount; when it is 0 the pairs swap. Any other direction leaves it at
            // 0, and the target is the focused position.
            int step = 0;
            if (this.getOrientation() == VERTICAL) {
                switch (focusDirection) {
                    case View.FOCUS_LEFT:
                        step = -1;
                        break;
                    case View.FOCUS_UP:
                        step = -spanCount;
                        break;
                    case View.FOCUS_RIGHT:
                        step = 1;
                        break;
                    case View.FOCUS_DOWN:
                        step = spanCount;
                }
            } else if (this.getOrientation() == HORIZONTAL) {
                switch (focusDirection) {
                    case View.FOCUS_LEFT:
                        step = -spanCount;
                        break;
                    case View.FOCUS_UP:
                        step = -1;
                        break;
                    case View.FOCUS_RIGHT:
                        step = spanCount;
                        break;
                    case View.FOCUS_DOWN:
                        step = 1;
                }
            }

            boolean isSideEdge = false;
            // With spanCount 4, position 7 moving +1 gives 3 + 1 = 4, an edge, so the target
            // stays 7. Position 8 moving -1 gives 0 - 1 < 0, also an edge.
            if (Math.abs(step) == 1) {
                int column = position % spanCount;
                isSideEdge = column + step < 0 || column + step >= spanCount;
            } else if (position + step < 0 || position + step >= getItemCount()) {
                isSideEdge = true;
            }
            if (!isSideEdge) {
                targetPosition = position + step;
            }
            return this.findViewByPosition(targetPosition);
        }
    }
};
