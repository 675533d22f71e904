/*
 * Holds the OkHttp client and Moshi instance that ExtractionTask uses, and fetches a page body as
 * text with a blocking call.
 */
package app.youtube;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public final class YouTubeExtractor {
    public OkHttpClient client;
    public Moshi moshi;

    public static final class Options {
    }

    /**
     * Both arguments are ignored; each extractor builds its own default client and Moshi instance.
     */
    public YouTubeExtractor(Options options, Object marker) {
        this.client = new OkHttpClient.Builder().build();
        this.moshi = new Moshi.Builder().build();
    }


    /**
     * execute blocks the calling thread until the response arrives; a null body ends in the Unable
     * to connect exception.
     */
    public final String fetchSource(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        ResponseBody body = client.newCall(request).execute().body();
        if (body != null) {
            String text = body.string();
            if (text != null) {
                return text;
            }
        }
        throw new Exception("Unable to connect");
    }
}
