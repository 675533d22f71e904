/*
 * Streams one file to any client on the given port. The path is resolved on every request, so the
 * file is read as it is at that moment.
 */
package app.server;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves a local video file at /video.mp4, so a receiver can play a stream that is not HTTP.
 */
public class VideoServer extends NanoHTTPD {
    public final String fileUrl;

    public VideoServer(int port, String fileUrl) {
        super(port);
        this.fileUrl = fileUrl;
    }

    @Override
    public Response serve(IHTTPSession session) {
        // A plain path and a file:// URI both name the file
        File file = new File(Uri.parse(fileUrl).getPath());
        // Every other path gets 404. The File object is built first, but it is only opened for
        // /video.mp4.
        if (!session.getUri().equals("/video.mp4")) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        try {
            // The body length comes from file.length(). A missing file throws
            // FileNotFoundException, which is an IOException and becomes a 500 carrying its
            // message.
            Response response = newFixedLengthResponse(Response.Status.OK, "video/mp4", new FileInputStream(file), file.length());
            // The cross-origin header is added for the same reason as in SubtitleServer.
            response.addHeader("Access-Control-Allow-Origin", "*");
            return response;
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
