// Stand-in for the Google Cast SDK (not served): a media client that records what it was asked to
// load and keeps its listeners; nothing is sent anywhere. A load posts the media notification, whose
// tap opens the notification target of the CastContext's options.
package com.google.android.gms.cast.framework.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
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

    /**
     * Autoplay, position and custom data are dropped and nothing reaches a receiver; the SDK sends
     * the load and returns a PendingResult.
     */
    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition, long[] activeTrackIds, JSONObject customData) {
        this.loadedMedia = mediaInfo;
        this.activeTrackIds = activeTrackIds;
        loadCount++;
        // This client posts the notification itself from the shared CastContext, so
        // getSharedInstance must have run; in the SDK the framework builds it.
        Context context = CastContext.sharedInstance.context;
        Intent open = new Intent().setClassName(context, CastContext.sharedInstance.getCastOptions().getCastMediaOptions()
                .getNotificationOptions().getTargetActivityClassName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("cast", "Cast", NotificationManager.IMPORTANCE_LOW));
        manager.notify(1, new Notification.Builder(context, "cast").setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(mediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE)).build());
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

    /**
     * Never called back, while the SDK reports progress every periodMs.
     */
    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        progressListeners.add(listener);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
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
