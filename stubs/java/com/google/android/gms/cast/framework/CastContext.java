// Stand-in for the Google Cast SDK (not served): one shared context holding the session manager.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    /** Shared instance; a test may set it to null for a fresh one. */
    public static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();

    public static CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) sharedInstance = new CastContext();
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
