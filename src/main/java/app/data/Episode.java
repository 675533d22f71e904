/*
 * A plain holder of four strings; the constructor sets them all, and they stay public for direct
 * reads and writes.
 */
package app.data;

public class Episode {
    public String id;
    public String alias;
    public String title;
    public String episode;

    /**
     * id holds the episode's imdb id.
     */
    public Episode(String id, String alias, String title, String episode) {
        this.id = id;
        this.alias = alias;
        this.title = title;
        this.episode = episode;
    }
}
