// Stand-in for the Google Cast SDK (not served): there is no session until a test calls
// startSession; start and end are reported to the registered listeners.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    public CastSession currentSession;
    public final List<SessionManagerListener> listeners = new ArrayList<SessionManagerListener>();

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        // The session class is ignored, while the SDK reports only sessions of that class to the
        // listener.
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<? extends Session> listener) {
        listeners.remove(listener);
    }

    /** Test hook: a receiver connects. */
    @SuppressWarnings("unchecked")
    public void startSession(CastSession session) {
        currentSession = session;
        for (SessionManagerListener l : new ArrayList<SessionManagerListener>(listeners)) {
            // Only onSessionStarted is sent; the SDK calls onSessionStarting first.
            l.onSessionStarted(session, "session");
        }
    }

    /** Test hook: the receiver disconnects. */
    @SuppressWarnings("unchecked")
    public void endCurrentSession() {
        CastSession session = currentSession;
        if (session == null) return;
        session.connected = false;
        currentSession = null;
        for (SessionManagerListener l : new ArrayList<SessionManagerListener>(listeners)) {
            l.onSessionEnded(session, 0);
        }
    }
}
