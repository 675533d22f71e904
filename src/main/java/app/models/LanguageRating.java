/*
 * Inherits every Subtitle field and adds one display string.
 */
package app.models;

import app.model.Subtitle;

/**
 * A search result as a child of its language group; language is the text the row shows.
 */
public class LanguageRating extends Subtitle {
    public String language;
}
