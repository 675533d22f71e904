/*
 * Holds the three values the constructor sets. Pairing an item with a movie_details row relies on
 * list order alone.
 */
package app.model;

/**
 * One entry of the history-sync answer, paired by position with a movie_details row.
 */
public class TraktItem {
    public int traktId;
    public boolean show;
    public int season;

    public TraktItem(int traktId, boolean show, int season) {
        this.traktId = traktId;
        this.show = show;
        this.season = season;
    }
}
