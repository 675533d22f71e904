// Stand-in for the Google Cast SDK (not served): a cast session a test creates and starts through
// SessionManager.startSession; its media client records what it is asked to play.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    /**
     * Present from the start; the SDK's getRemoteMediaClient can return null while disconnected.
     */
    public RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
