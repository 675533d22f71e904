/*
 * Fetches one home row over Volley and appends each parsed entry to the caller's list. Only after
 * the whole array parses does it store the raw body in the activity's cache and report success.
 * Parse failures and network errors both end at callback.onError, and neither writes the cache.
 */
package app.network.requests;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

import app.callbacks.MovieListCallback;
import app.models.Movie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads one home row ({"data":[...]}) into out. The answer is cached under the row's type, the
 * last path part of the url (apiBaseUrl + type).
 */
public class MovieFetcher {

    public static void fetch(final Grahini_HomeActivity_GG activity, final ArrayList<Movie> out, final String url,
                             final MovieListCallback callback) {
        // A new request queue is built from the activity on every call. Volley delivers both
        // listeners on the main thread.
        Volley.newRequestQueue(activity).add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // This throws for a body without a "data" array, or for an entry that lacks
                    // any of the twenty fields. Entries added before the failure stay in out,
                    // which is not cleared here.
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        out.add(parse(data.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    callback.onError(e.getMessage());
                    return;
                }
                // Key example: a url ending in "/getPopular" gives the key "getPopular". A url
                // without '/' gives -1 + 1 = 0, so the whole url becomes the key. commit writes
                // synchronously before onSuccess runs.
                activity.cacheEditor.putString(url.substring(url.lastIndexOf('/') + 1), response).commit();
                callback.onSuccess(out);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(String.valueOf(error));
            }
        }));
    }

    /** A movie from its twenty fields; a missing field throws. */
    public static Movie parse(JSONObject json) throws JSONException {
        return new Movie(json.getString("name"), json.getString("alias"), json.getString("cover"),
                json.getString("backdrop"), json.getString("description"), json.getString("director"),
                json.getString("star"), json.getString("tvshow"), json.getString("rating"), json.getString("tags"),
                json.getString("subtitle"), json.getString("duration"), json.getString("releaseDate"),
                json.getString("trailer"), json.getString("quality"), json.getString("year"),
                json.getString("episodesCount"), json.getString("imdb"), json.getString("trakt"),
                json.getString("season"));
    }
}
