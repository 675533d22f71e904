/*
 * Success path of the getTopPic call: fills the caller's topPicks and topicEvents lists from one
 * body and hands both lists to the callback. A missing key or field stops the whole parse at the
 * first failure.
 */
package app.network.requests;

import com.android.volley.Response;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

import app.callbacks.TopPickCallback;
import app.models.Movie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses {"data":{"toppick":[...],"topicEvent":[...]}} into the two lists, then keeps the answer
 * as the "toppick" cache entry. An unreadable answer is reported as an error and not cached.
 */
public class TopPickResponseListener implements Response.Listener<String> {
    public final Grahini_HomeActivity_GG activity;
    public final ArrayList<Movie> topPicks, topicEvents;
    public final TopPickCallback callback;

    public TopPickResponseListener(Grahini_HomeActivity_GG activity, ArrayList<Movie> topPicks,
                                   ArrayList<Movie> topicEvents, TopPickCallback callback) {
        this.activity = activity;
        this.topPicks = topPicks;
        this.topicEvents = topicEvents;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            // Picks are parsed before "topicEvent" is looked up. If the body lacks that array, the
            // picks already appended stay in topPicks when the error is reported.
            JSONArray picks = data.getJSONArray("toppick");
            for (int i = 0; i < picks.length(); i++) {
                topPicks.add(MovieFetcher.parse(picks.getJSONObject(i)));
            }
            JSONArray events = data.getJSONArray("topicEvent");
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                // A topic event becomes a Movie with only name, cover and description set and the
                // other seventeen fields empty. The constructor therefore also fills title and
                // posterUrl for the adapters.
                topicEvents.add(new Movie(event.getString("title"), "", event.getString("image"), "",
                        event.getString("condition"), "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
            }
        } catch (JSONException e) {
            callback.onError(e.getMessage());
            return;
        }
        // Caching happens only after both loops finish, so a failed parse never replaces the
        // previous "toppick" entry.
        activity.cacheEditor.putString("toppick", response).commit();
        callback.onSuccess(topPicks, topicEvents);
    }
}
