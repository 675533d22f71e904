// Stand-in for the YouTube Android Player API (not served): records the video asked for, paints a
// plain colour into the thumbnail view and reports it loaded.
package com.google.android.youtube.player;

import android.graphics.drawable.ColorDrawable;

public class YouTubeThumbnailLoader {
    public final YouTubeThumbnailView view;
    public String videoId;
    public OnThumbnailLoadedListener listener;

    public YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void setVideo(String videoId) {
        this.videoId = videoId;
        // Paints a fixed colour and calls onThumbnailLoaded at once, never onThumbnailError; the
        // real loader fetches the image asynchronously.
        view.setImageDrawable(new ColorDrawable(0xFF546E7A));
        if (listener != null) listener.onThumbnailLoaded(view, videoId);
    }

    public void release() {
    }

    public enum ErrorReason {
        UNKNOWN
    }

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }
}
