/*
 * Sleeps one second off the main thread, then posts both row loads back to the main thread, where
 * the row lists and views are touched.
 */
package app.ui.handlers;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

/**
 * Started by onCreate, which loads only top picks and popular: a moment later it loads the
 * trending and last-update rows on the main thread, so the first rows are requested first.
 */
public class BackgroundRefreshThread extends Thread {
    public final Grahini_HomeActivity_GG activity;

    public BackgroundRefreshThread(Grahini_HomeActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt during the wait ends the thread without loading either row.
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Trending is requested before Last Update.
                activity.loadRow("getTrending", activity.trendingList, activity.trendingRecycler);
                activity.loadRow("getLastUpdate", activity.lastUpdateList, activity.lastUpdateRecycler);
            }
        });
    }
}
