/*
 * Runnable that hides the scrubber of the held DefaultTimeBar each time it runs, so hiding can be
 * queued.
 */
package app.ui.timebar;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class TimeBarHideTask implements Runnable {
    public final DefaultTimeBar timeBar;

    @Override
    public final void run() {
        timeBar.hideScrubber(false);
    }

    public TimeBarHideTask(DefaultTimeBar timeBar) {
        this.timeBar = timeBar;
    }
}
