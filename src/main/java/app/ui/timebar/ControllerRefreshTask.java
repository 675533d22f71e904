/*
 * Runnable that calls refresh on the held PlayerController each time it runs, so refreshing can be
 * queued.
 */
package app.ui.timebar;

public final class ControllerRefreshTask implements Runnable {
    public final PlayerController controller;

    @Override
    public final void run() {
        controller.refresh();
    }

    public ControllerRefreshTask(PlayerController controller) {
        this.controller = controller;
    }
}
