/*
 * A plain holder with public fields and no logic; image stays null until someone sets it.
 */
package app.anime.core.ui.model;

import android.graphics.Bitmap;

/**
 * One result of the JSON search used by the favourites grid.
 */
public class AnimeEntry {
    public String name;
    public String link;
    public String imageUrl;
    public Bitmap image;
}
