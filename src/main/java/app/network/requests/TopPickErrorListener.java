/*
 * Holds the callback and reduces any Volley failure to one string, VolleyError's toString. The
 * callback can tell failures apart only by that text.
 */
package app.network.requests;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.callbacks.TopPickCallback;

/**
 * A failed getTopPic call reaches the callback as its error text.
 */
public class TopPickErrorListener implements Response.ErrorListener {
    public final TopPickCallback callback;

    public TopPickErrorListener(TopPickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(String.valueOf(error));
    }
}
