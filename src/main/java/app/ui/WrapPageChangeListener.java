/*
 * Asks the pager for a new layout pass whenever a page is selected; every other page event keeps
 * the empty defaults of SimpleOnPageChangeListener.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import com.lorlaza.hdAnimationNovies.Grahini_Common_GG.Grahini_WrapContentViewPager_GG;

public class WrapPageChangeListener extends ViewPager.SimpleOnPageChangeListener{
    public final Grahini_WrapContentViewPager_GG pager;

    public WrapPageChangeListener(Grahini_WrapContentViewPager_GG pager) {
        super();
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        pager.requestLayout();
    }
}
