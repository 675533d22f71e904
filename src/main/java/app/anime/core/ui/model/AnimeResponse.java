/*
 * A single-field holder; whoever reads the HTML still has to parse it.
 */
package app.anime.core.ui.model;

/**
 * The JSON search answer: the result list comes as an HTML fragment.
 */
public class AnimeResponse {
    public String html;
}
