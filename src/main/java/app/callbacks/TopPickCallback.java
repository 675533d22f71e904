/*
 * A single load fills two home rows, so success hands over both lists in one call.
 */
package app.callbacks;

import app.models.Movie;

import java.util.ArrayList;

/**
 * Result of the top-pick load: the top picks and the topic events, or an error text.
 */
public interface TopPickCallback {
    void onSuccess(ArrayList<Movie> topPicks, ArrayList<Movie> topicEvents);

    void onError(String error);
}
