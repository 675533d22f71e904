/*
 * Result of one extraction: video metadata plus the parsed stream and thumbnail lists, with
 * equals, hashCode and toString built from all eight fields.
 */
package app.youtube;

import java.util.List;
import java.util.Objects;

public final class YouTubeExtraction {
    public String videoId;
    public String title;
    /**
     * ExtractionTask fills this in stream-map order; List equality compares element by element
     * through VideoStream.equals, so the same streams in another order are unequal.
     */
    public List<VideoStream> videoStreams;
    /**
     * Typed as Object; ExtractionTask stores the single thumbnail URL here.
     */
    public List<Object> thumbnails;
    public String author;
    public String description;
    /**
     * Boxed and nullable; equals compares them with Objects.equals rather than ==, which matters
     * because two Long objects holding the same large value can be different references.
     */
    public Long viewCount;
    public Long lengthSeconds;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof YouTubeExtraction) {
                YouTubeExtraction other = (YouTubeExtraction) o;
                // Instances are equal only when all eight fields match under Objects.equals.
                if (Objects.equals(videoId, other.videoId) && Objects.equals(title, other.title)
                        && Objects.equals(videoStreams, other.videoStreams)
                        && Objects.equals(thumbnails, other.thumbnails) && Objects.equals(author, other.author)
                        && Objects.equals(description, other.description)
                        && Objects.equals(viewCount, other.viewCount)
                        && Objects.equals(lengthSeconds, other.lengthSeconds)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same 31-multiplier chain as VideoStream, over eight fields in declaration order of
        // equals; nulls contribute 0, so an all-null instance hashes to 0.
        int result = (videoId != null ? videoId.hashCode() : 0) * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = (result + (videoStreams != null ? videoStreams.hashCode() : 0)) * 31;
        result = (result + (thumbnails != null ? thumbnails.hashCode() : 0)) * 31;
        result = (result + (author != null ? author.hashCode() : 0)) * 31;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        result = (result + (viewCount != null ? viewCount.hashCode() : 0)) * 31;
        return result + (lengthSeconds != null ? lengthSeconds.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The lists print through their own toString, so each stream appears in VideoStream's
        // format.
        return "YouTubeExtraction(videoId=" + videoId + ", title=" + title + ", videoStreams=" + videoStreams
                + ", thumbnails=" + thumbnails + ", author=" + author + ", description=" + description
                + ", viewCount=" + viewCount + ", lengthSeconds=" + lengthSeconds + ")";
    }
}
