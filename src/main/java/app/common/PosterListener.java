/*
 * Stores the response body exactly as received, without parsing, and replaces any previous JSON.
 * Nothing here writes the Last-Modified value.
 */
package app.common;

import android.content.Context;

import com.android.volley.Response;

/**
 * Keeps the latest poster JSON next to its Last-Modified value ("lastPosterJson", key "json").
 */
public class PosterListener implements Response.Listener<String> {
    public final Context context;

    public PosterListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        context.getSharedPreferences("lastPosterJson", Context.MODE_PRIVATE).edit().putString("json", response).apply();
    }
}
