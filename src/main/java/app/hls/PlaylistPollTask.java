/*
 * Scheduled after each key line; ignores its parser and does nothing when run.
 */
package app.hls;

import java.util.TimerTask;

public class PlaylistPollTask extends TimerTask {

    public PlaylistPollTask(PlaylistParser playlistParser) {}

    @Override
    public void run() {
    }
}
