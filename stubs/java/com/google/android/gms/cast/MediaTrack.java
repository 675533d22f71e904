// Stand-in for the Google Cast SDK (not served): a media track that keeps what it was given.
package com.google.android.gms.cast;

public class MediaTrack {
    public static final int TYPE_TEXT = 1;
    public static final int SUBTYPE_SUBTITLES = 1;

    private long id;
    private int type;
    private String name;
    private String contentId;
    private String contentType;
    private int subtype;
    private String language;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public int getSubtype() {
        return subtype;
    }

    public String getLanguage() {
        return language;
    }

    public static class Builder {
        private final MediaTrack track = new MediaTrack();

        public Builder(long id, int type) {
            track.id = id;
            track.type = type;
        }

        public Builder setName(String name) {
            track.name = name;
            return this;
        }

        public Builder setContentId(String contentId) {
            track.contentId = contentId;
            return this;
        }

        public Builder setContentType(String contentType) {
            track.contentType = contentType;
            return this;
        }

        public Builder setSubtype(int subtype) {
            track.subtype = subtype;
            return this;
        }

        public Builder setLanguage(String language) {
            track.language = language;
            return this;
        }

        public MediaTrack build() {
            return track;
        }
    }
}
