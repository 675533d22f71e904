/*
 * Holds one bookmark or history entry as public strings, which the DAOs bind as text. The sync
 * code sets isShow to "0" for movies and "1" for shows.
 */
package app.data.film;

public class FilmItem {
    public String alias;
    public String season;
    public String traktId;
    public String title;
    public String posterPath;
    public String isShow;
    /**
     * Left null by the six-argument constructor. insertAll and addHistory then stamp the current
     * UTC time instead.
     */
    public String createAt;

    public FilmItem(String alias, String isShow, String traktId, String season, String title, String posterPath) {
        this.alias = alias;
        this.isShow = isShow;
        this.traktId = traktId;
        this.season = season;
        this.title = title;
        this.posterPath = posterPath;
    }

    public FilmItem(String alias, String isShow, String traktId, String season, String title, String posterPath, String createAt) {
        this.alias = alias;
        this.isShow = isShow;
        this.traktId = traktId;
        this.season = season;
        this.title = title;
        this.posterPath = posterPath;
        this.createAt = createAt;
    }
}
