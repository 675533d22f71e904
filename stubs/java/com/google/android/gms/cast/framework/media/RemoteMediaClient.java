// Stand-in for the Google Cast SDK (not served): a media client that records what it was asked to
// load and keeps its listeners; nothing is sent anywhere.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.TextTrackStyle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    public MediaInfo loadedMedia;
    public long[] activeTrackIds;
    public int loadCount;
    public int stopCount;
    public TextTrackStyle textTrackStyle;
    public final List<Listener> listeners = new ArrayList<Listener>();
    public final List<ProgressListener> progressListeners = new ArrayList<ProgressListener>();

    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        load(mediaInfo, autoplay, playPosition, null, null);
    }

    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition, long[] activeTrackIds, JSONObject customData) {
        this.loadedMedia = mediaInfo;
        this.activeTrackIds = activeTrackIds;
        loadCount++;
    }

    public void stop() {
        stopCount++;
    }

    public void setTextTrackStyle(TextTrackStyle style) {
        textTrackStyle = style;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        progressListeners.add(listener);
        return true;
    }

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
