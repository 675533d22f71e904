/*
 * Bridges cast session events to the player's static state. A start or resume stores the session,
 * sets castConnected, pauses the local player and passes its position to castVideo. An end or any
 * failure clears both and sets the local player to play. Intermediate events change nothing.
 */
package app.ui.handlers;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

/**
 * Moves playback to a cast device when a session starts or resumes, from the local position,
 * and back to the local player when it ends.
 */
public class CastSessionListener implements SessionManagerListener<Session> {
    public final Grahini_VideoPlayerActivity_GG activity;

    public CastSessionListener(Grahini_VideoPlayerActivity_GG activity) {
        this.activity = activity;
    }

    public void connected(Session session) {
        Grahini_VideoPlayerActivity_GG.castSession = (CastSession) session;
        Grahini_VideoPlayerActivity_GG.castConnected = true;
        // Pausing before reading the position makes the recorded value the point where local
        // playback stopped. The long milliseconds are cast to int, which holds about 24 days of
        // position.
        Grahini_VideoPlayerActivity_GG.player.setPlayWhenReady(false);
        Grahini_VideoPlayerActivity_GG.castPosition = (int) Grahini_VideoPlayerActivity_GG.player.getCurrentPosition();
        Grahini_VideoPlayerActivity_GG.castVideo(Grahini_VideoPlayerActivity_GG.castPosition, true);
    }

    public void disconnected() {
        Grahini_VideoPlayerActivity_GG.castConnected = false;
        Grahini_VideoPlayerActivity_GG.castSession = null;
        Grahini_VideoPlayerActivity_GG.player.setPlayWhenReady(true);
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        connected(session);
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        connected(session);
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        disconnected();
    }

    /**
     * A failed start or resume is handled like an end, so the local player is set to play even if
     * no cast began.
     */
    @Override
    public void onSessionStartFailed(Session session, int error) {
        disconnected();
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
        disconnected();
    }

    @Override
    public void onSessionStarting(Session session) {
    }

    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
    }

    /**
     * Suspension leaves castSession and castConnected as they were; only an end or a failure
     * clears them.
     */
    @Override
    public void onSessionSuspended(Session session, int reason) {
    }
}
