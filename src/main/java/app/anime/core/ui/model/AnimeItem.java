/*
 * A plain data holder with public fields, built either one field at a time or through the full
 * constructor.
 */
package app.anime.core.ui.model;

import android.graphics.Bitmap;

/**
 * One anime (or episode) as the screens pass it around; stored as JSON in "watched", so the
 * bitmap is transient and only the URLs are kept.
 */
public class AnimeItem {
    public String title;
    /**
     * transient makes Gson skip this field, so an item read back from "watched" has a null image.
     */
    public transient Bitmap image;
    public String link;
    public String imageUrl;

    /**
     * Leaves every field null.
     */
    public AnimeItem() {}

    public AnimeItem(String title, Bitmap image, String link, String imageUrl) {
        this.title = title;
        this.image = image;
        this.link = link;
        this.imageUrl = imageUrl;
    }
}
