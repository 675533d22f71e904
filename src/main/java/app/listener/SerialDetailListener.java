/*
 * Receives a loaded serial together with its episode list in a single call.
 */
package app.listener;

import app.data.Episode;
import app.models.Movie;

import java.util.ArrayList;

public interface SerialDetailListener {
    void onSerialLoaded(Movie serial, ArrayList<Episode> episodes);
}
