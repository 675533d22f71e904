/*
 * Answers every request with status 200 and the html given at construction, whatever the path or
 * method.
 */
package app.server;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the share page (from the API's sharewifi call) to browsers on the local network.
 */
public class ShareServer extends NanoHTTPD {
    public final String html;

    public ShareServer(int port, String html) {
        super(port);
        this.html = html;
    }

    @Override
    public Response serve(IHTTPSession session) {
        return newFixedLengthResponse(Response.Status.OK, MIME_HTML, html);
    }
}
