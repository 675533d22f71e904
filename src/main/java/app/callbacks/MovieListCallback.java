/*
 * Success delivers the whole list in one call; there is no partial or progress callback.
 */
package app.callbacks;

import app.models.Movie;

import java.util.ArrayList;

/**
 * Result of one home row load (popular, trending, last update).
 */
public interface MovieListCallback {
    void onSuccess(ArrayList<Movie> movies);

    void onError(String error);
}
