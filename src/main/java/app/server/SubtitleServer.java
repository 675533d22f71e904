/*
 * Returns the fixed vtt text for one exact path and 404 for everything else. Because vtt is final,
 * a new subtitle needs a new server.
 */
package app.server;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the current subtitle as WebVTT at /subtitle.vtt for cast receivers and shared browsers.
 */
public class SubtitleServer extends NanoHTTPD {
    public final String vtt;

    public SubtitleServer(int port, String vtt) {
        super(port);
        this.vtt = vtt;
    }

    @Override
    public Response serve(IHTTPSession session) {
        // The match is exact, so "/subtitle.vtt/" or any other spelling falls through to 404.
        if (!session.getUri().equals("/subtitle.vtt")) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        Response response = newFixedLengthResponse(Response.Status.OK, "text/vtt", vtt);
        // Cast receivers fetch text tracks from another origin
        response.addHeader("Access-Control-Allow-Origin", "*");
        return response;
    }
}
