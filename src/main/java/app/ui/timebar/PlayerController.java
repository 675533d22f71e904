/*
 * Single-method callback; implementations do their update inside refresh().
 */
package app.ui.timebar;

/** What ControllerRefreshTask refreshes when it runs. */
public interface PlayerController {
    void refresh();
}
