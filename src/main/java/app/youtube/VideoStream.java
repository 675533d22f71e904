/*
 * Value holder for one playable stream: its URL, the type string from the stream map, and the
 * quality label; equality and hashing cover all three fields.
 */
package app.youtube;

import java.util.Objects;

public final class VideoStream {
    public String url;
    public String format;
    public String resolution;

    @Override
    public boolean equals(Object o) {
        // Same reference is equal at once; otherwise every field is compared with Objects.equals,
        // so two nulls count as equal.
        if (this != o) {
            if (o instanceof VideoStream) {
                VideoStream other = (VideoStream) o;
                if (Objects.equals(url, other.url) && Objects.equals(format, other.format)
                        && Objects.equals(resolution, other.resolution)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Nulls contribute 0, giving ((u*31)+f)*31+r; an instance with all fields null hashes to
        // 0, and int overflow simply wraps.
        int result = (url != null ? url.hashCode() : 0) * 31;
        result = (result + (format != null ? format.hashCode() : 0)) * 31;
        return result + (resolution != null ? resolution.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "VideoStream(url=" + url + ", format=" + format + ", resolution=" + resolution + ")";
    }
}
