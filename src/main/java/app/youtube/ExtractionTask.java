/*
 * Fetches the YouTube watch page for one video id, pulls the ytplayer.config JSON out of it,
 * parses that with the extractor's Moshi instance, and builds a YouTubeExtraction holding metadata
 * and one VideoStream per stream-map entry. The extractor supplies both the HTTP fetch and the
 * JSON adapter, so the task does no networking of its own.
 */
package app.youtube;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.ui2.AppConfig;

public final class ExtractionTask<V> implements Callable<V> {
    public final YouTubeExtractor extractor;
    public final String videoId;

    public ExtractionTask(YouTubeExtractor extractor, String videoId) {
        this.extractor = extractor;
        this.videoId = videoId;
    }

    @Override
    public V call() throws Exception {
        String source = extractor.fetchSource(AppConfig.youtubeUrl + videoId);

        // Group 1 is the brace-delimited object assigned to ytplayer.config; the lazy match ends
        // at the first closing brace followed by a semicolon.
        String json = RegexUtil.INSTANCE.findGroup("ytplayer.config\\s*=\\s*(\\{.*?\\});", source, 1);

        // fromJson rejects anything left after the first JSON value.
        PlayerConfig playerConfig = extractor.moshi.adapter(PlayerConfig.class).fromJson(json);

        // a null config ends in a null-pointer failure
        if (playerConfig != null) {
            PlayerConfig.Args args = playerConfig.args;
            YouTubeExtraction extraction = new YouTubeExtraction();
            extraction.videoId = args.video_id;
            extraction.title = args.title;
            extraction.author = args.author;
            extraction.description = args.description;
            extraction.viewCount = args.view_count;
            extraction.lengthSeconds = args.length_seconds;
            // The list always holds exactly one element, the thumbnail URL as parsed, which may be
            // null.
            extraction.thumbnails = Collections.<Object>singletonList(args.thumbnail_url);
            extraction.videoStreams = new ArrayList<VideoStream>();
            // The stream map is comma-separated entries, each an ampersand-separated list of
            // key=value pairs; for example type=video%2Fmp4 decodes to format video/mp4.
            for (String entry : args.url_encoded_fmt_stream_map.split(",")) {
                Map<String, String> fields = new HashMap<String, String>();
                for (String pair : entry.split("&")) {
                    // The limit of 2 keeps any further '=' inside the value; a pair with no '='
                    // makes kv[1] throw ArrayIndexOutOfBoundsException.
                    String[] kv = pair.split("=", 2);
                    fields.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                }
                VideoStream stream = new VideoStream();
                stream.url = fields.get("url");
                stream.format = fields.get("type");
                stream.resolution = fields.get("quality");
                extraction.videoStreams.add(stream);
            }
            // Unchecked cast: callers must use V as YouTubeExtraction or a supertype, or the
            // failure appears where they use the result.
            return (V) extraction;
        }
        throw new NullPointerException();
    }
}
