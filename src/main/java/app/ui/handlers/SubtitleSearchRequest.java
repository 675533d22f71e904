package app.ui.handlers;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Builds an XML-RPC SearchSubtitles call from a free-text query and an IMDb id, both fixed at
 * construction. The activity argument is not kept.
 */
public class SubtitleSearchRequest extends StringRequest {

    public final String query;
    public final String imdbId;

    public SubtitleSearchRequest(Grahini_VideoPlayerActivity_GG activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String query, String imdbId) {
        super(method, url, listener, errorListener);
        this.query = query;
        this.imdbId = imdbId;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The call has three positional params: the query string; an array holding one struct that
        // asks for every language ("all") matched by imdbid; and a struct capping results at limit
        // 500. Query and imdbId go in XML-escaped (markup characters stay text), and a null value
        // is written as the text "null".
        String body = "<methodCall>\\n" +
                "\\t<methodName>SearchSubtitles</methodName>\\n" +
                "\\t<params>\\n" +
                "\\t\\t<param>\\n" +
                "\\t\\t\\t<value>\\n" +
                "\\t\\t\\t\\t<string>%1$s</string>\\n" +
                "\\t\\t\\t</value>\\n" +
                "\\t\\t</param>\\n" +
                "\\t\\t<param>\\n" +
                "\\t\\t\\t<value>\\n" +
                "\\t\\t\\t\\t<array>\\n" +
                "\\t\\t\\t\\t\\t<data>\\n" +
                "\\t\\t\\t\\t\\t\\t<value>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t<struct>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t<member>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t\\t<name>sublanguageid</name>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t\\t<value>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t\\t\\t<string>all</string>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t\\t</value>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t</member>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t<member>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t\\t<name>imdbid</name>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t\\t<value>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t\\t\\t<string>%2$s</string>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t\\t</value>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t\\t</member>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t</struct>\\n" +
                "\\t\\t\\t\\t\\t\\t</value>\\n" +
                "\\t\\t\\t\\t\\t</data>\\n" +
                "\\t\\t\\t\\t</array>\\n" +
                "\\t\\t\\t</value>\\n" +
                "\\t\\t</param>\\n" +
                "\\t\\t<param>\\n" +
                "\\t\\t\\t<value>\\n" +
                "\\t\\t\\t\\t<struct>\\n" +
                "\\t\\t\\t\\t\\t<member>\\n" +
                "\\t\\t\\t\\t\\t\\t<name>limit</name>\\n" +
                "\\t\\t\\t\\t\\t\\t<value>\\n" +
                "\\t\\t\\t\\t\\t\\t\\t<string>500</string>\\n" +
                "\\t\\t\\t\\t\\t\\t</value>\\n" +
                "\\t\\t\\t\\t\\t</member>\\n" +
                "\\t\\t\\t\\t</struct>\\n" +
                "\\t\\t\\t</value>\\n" +
                "\\t\\t</param>\\n" +
                "\\t</params>\\n" +
                "</methodCall>";
        // The template spells its line breaks and tabs as a backslash and a letter: they become real
        // ones before the values go in, so no backslash text stands between the elements and none in
        // a value is touched.
        body = String.format(body.replace("\\n", "\n").replace("\\t", "\t"),
                TextUtils.htmlEncode(String.valueOf(query)), TextUtils.htmlEncode(String.valueOf(imdbId)));
        byte[] result = null;
        if (body != null) {
            try {
                // Encoded as UTF-8 to match the charset declared in getBodyContentType().
                result = body.getBytes("UTF-8");
            } catch (UnsupportedEncodingException unEx) {
                // body stays null
            }
        }
        return result;
    }

    @Override
    public String getBodyContentType() {
        // Must stay in step with the encoding used in getBody(). Changing only one of them garbles
        // non-ASCII query text.
        return "application/xml; charset=UTF-8";
    }

    /**
     * Returns an empty map. android.util.ArrayMap exists only from API 19, which the TargetApi
     * annotation reflects.
     */
    @TargetApi(19)
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return new ArrayMap<>();
    }
}
