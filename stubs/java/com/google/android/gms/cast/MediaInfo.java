// Stand-in for the Google Cast SDK (not served): a media description that keeps what a test reads back.
package com.google.android.gms.cast;

import java.util.List;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    private String contentId;
    private MediaMetadata metadata;
    private List<MediaTrack> mediaTracks;

    public String getContentId() {
        return contentId;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public List<MediaTrack> getMediaTracks() {
        return mediaTracks;
    }

    public static class Builder {
        private final MediaInfo info = new MediaInfo();

        public Builder(String contentId) {
            info.contentId = contentId;
        }

        /**
         * Stream type, content type, duration and text track style are dropped, while the SDK's
         * MediaInfo keeps and returns each.
         */
        public Builder setStreamType(int streamType) {
            return this;
        }

        public Builder setContentType(String contentType) {
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setMediaTracks(List<MediaTrack> mediaTracks) {
            info.mediaTracks = mediaTracks;
            return this;
        }

        public Builder setStreamDuration(long streamDuration) {
            return this;
        }

        public Builder setTextTrackStyle(TextTrackStyle textTrackStyle) {
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
