/*
 * Ignores the error's details: every failure, whatever its cause, removes the same key. apply
 * writes the change in the background.
 */
package app.common;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed poster fetch keeps the previous JSON and forgets the stored Last-Modified, so the next
 * check fetches again.
 */
public class PosterErrorListener implements Response.ErrorListener {
    public final Context context;

    public PosterErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        context.getSharedPreferences("lastPosterJson", Context.MODE_PRIVATE).edit().remove("last").apply();
    }
}
