/*
 * Holds a name and an image URL, both set once by the constructor.
 */
package app.models;

public class Genre {
    public String name;
    public String imageUrl;

    public Genre(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
