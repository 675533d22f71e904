// Stand-in for the Google Cast SDK (not served): a session with a receiver.
package com.google.android.gms.cast.framework;

public abstract class Session {
    public boolean connected = true;

    public boolean isConnected() {
        return connected;
    }
}
