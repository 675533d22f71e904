/*
 * Holds plain public fields that a JSON adapter fills by name, so each field name must match the
 * page's key exactly, snake case included; a key the page lacks leaves its field null.
 */
package app.youtube;

/**
 * Moshi target for the watch page's ytplayer.config object; only its args are read.
 */
public final class PlayerConfig {
    public Args args;

    public static final class Args {
        public String video_id;
        public String title;
        public String author;
        public String description;
        // The page writes these two as quoted numbers; Moshi's Long adapter reads either form.
        public Long length_seconds;
        public Long view_count;
        public String thumbnail_url;
        /** Streams separated by ",", each a form-encoded "quality=..&type=..&url=..". */
        public String url_encoded_fmt_stream_map;
    }
}
