// Stand-in for the Google Cast SDK (not served): a media track that keeps what a test reads back.
package com.google.android.gms.cast;

public class MediaTrack {
    public static final int TYPE_TEXT = 1;
    public static final int SUBTYPE_SUBTITLES = 1;

    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public static class Builder {
        private final MediaTrack track = new MediaTrack();

        /**
         * Only the content id is kept; the SDK's MediaTrack also keeps id, type, name, subtype and
         * language.
         */
        public Builder(long id, int type) {
        }

        public Builder setName(String name) {
            return this;
        }

        public Builder setContentId(String contentId) {
            track.contentId = contentId;
            return this;
        }

        public Builder setContentType(String contentType) {
            return this;
        }

        public Builder setSubtype(int subtype) {
            return this;
        }

        public Builder setLanguage(String language) {
            return this;
        }

        public MediaTrack build() {
            return track;
        }
    }
}
