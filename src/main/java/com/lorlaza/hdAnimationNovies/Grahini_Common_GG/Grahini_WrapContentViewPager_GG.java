/*
 * ViewPager that sets its height from the current page's measured content. In its constructor it
 * attaches a WrapPageChangeListener built with this pager.
 */
package com.lorlaza.hdAnimationNovies.Grahini_Common_GG;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.adapters.FragmentTabAdapter;
import app.ui.WrapPageChangeListener;

public class Grahini_WrapContentViewPager_GG extends ViewPager {


    public Grahini_WrapContentViewPager_GG(Context context, AttributeSet attrs) {
        super(context, attrs);
        WrapPageChangeListener onPageChangeListener = new WrapPageChangeListener(this);
        addOnPageChangeListener(onPageChangeListener);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The current item's child sets the pager height. Children stay in the order they were
        // added, not in item order, so a FragmentTabAdapter page is found through its fragment.
        View currentChild = getAdapter() instanceof FragmentTabAdapter && getCurrentItem() < getAdapter().getCount()
                ? ((FragmentTabAdapter) getAdapter()).getItem(getCurrentItem()).getView() : getChildAt(getCurrentItem());
        // currentChild is null when the fragment has no view yet or the index has no child. A
        // child measured with an UNSPECIFIED height reports its full content height; for example,
        // 480 px becomes an EXACTLY spec of 480 for the pager.
        if (currentChild != null) {
            currentChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentChild.getMeasuredHeight(), MeasureSpec.EXACTLY);
        } else {
            // Each pass overwrites the spec, so the last child's height wins. With no children,
            // the incoming spec passes through unchanged.
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
