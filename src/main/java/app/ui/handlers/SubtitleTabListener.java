/*
 * Acts only on selection and decides by tab position alone: 0 is Offline, 1 is Online and 2 is
 * External.
 */
package app.ui.handlers;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

/**
 * Tabs of the subtitle panel (Offline, Online, External). Offline and Online are remembered in
 * selectedTab; External swaps the panel for the external-subtitle box, which back closes again.
 */
public class SubtitleTabListener implements TabLayout.OnTabSelectedListener {
    public final Grahini_VideoPlayerActivity_GG activity;
    public final ViewGroup offlineTab;
    public final ViewGroup onlineTab;
    public final ViewGroup externalTab;

    public SubtitleTabListener(Grahini_VideoPlayerActivity_GG activity, ViewGroup offlineTab, ViewGroup onlineTab, ViewGroup externalTab) {
        this.activity = activity;
        this.offlineTab = offlineTab;
        this.onlineTab = onlineTab;
        this.externalTab = externalTab;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any position of 2 or more takes the External path, so a fourth tab would also open the
        // box.
        if (tab.getPosition() < 2) {
            activity.selectedTab = tab.getPosition();
            return;
        }
        Grahini_VideoPlayerActivity_GG.slideView.setVisibility(View.GONE);
        Grahini_VideoPlayerActivity_GG.externalTabLayout.setVisibility(View.VISIBLE);
        // Focus moves to subtitleDetailsEdit once the panel is hidden, so typing can start at
        // once.
        Grahini_VideoPlayerActivity_GG.subtitleDetailsEdit.requestFocus();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting External while it is selected calls nothing here, so the box is not reopened.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
