/*
 * A plain mutable holder; every field stays null until whoever builds the object sets it.
 */
package app.model;

/**
 * One subtitle file of a movie: a search result or a row of the subtitleoffline table.
 */
public class Subtitle {
    public String languageType;
    public String link;
    public String rating;
    public String alias;
    public String label;
    // Private file the fetched text is kept in (offline rows only)
    public String fileName;
}
