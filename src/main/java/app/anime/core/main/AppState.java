/*
 * Every field is static and process-wide, so values survive moves between screens but reset when
 * the process restarts.
 */
package app.anime.core.main;

import app.anime.core.ui.model.AnimeItem;

/**
 * State handed from one anime screen to the next. The home and main screens write selectedAnime,
 * the description screen and its tabs read it, so all of them use this one class.
 */
public class AppState {
    /**
     * Null until a screen sets it; the tab tasks check it before fetching.
     */
    public static AnimeItem selectedAnime;
    // The chosen episode: its link is the episode page the player fetches.
    public static AnimeItem selectedEpisode;
    public static boolean skipFetch = false;
    // Starts true so the first home view builds the recently watched carousel.
    public static boolean watchedChanged = true;
}
