/*
 * Plain data holder filled by MovieFetcher.parse and by the topic-event branch of
 * TopPickResponseListener. Every field is public and can be changed. The constructor also copies
 * name into title and cover into posterUrl.
 */
package app.models;

/**
 * A movie or series as the API sends it (all twenty fields are strings). Topic events reuse it
 * with title in name, image in cover and condition in description.
 */
public class Movie {
    public String name, alias, cover, backdrop, description, director, star, tvshow, rating, tags,
            subtitle, duration, releaseDate, trailer, quality, year, episodesCount, imdb, trakt, season;
    // The row and grid adapters read the name and cover under these names.
    public String title, posterUrl;

    public Movie(String name, String alias, String cover, String backdrop, String description,
                 String director, String star, String tvshow, String rating, String tags,
                 String subtitle, String duration, String releaseDate, String trailer,
                 String quality, String year, String episodesCount, String imdb, String trakt,
                 String season) {
        // The chained assignment gives title the same string as name. Changing one field later
        // does not update the other.
        this.name = title = name;
        this.alias = alias;
        // Same pattern: posterUrl starts out equal to cover and is not linked to it afterwards.
        this.cover = posterUrl = cover;
        this.backdrop = backdrop;
        this.description = description;
        this.director = director;
        this.star = star;
        this.tvshow = tvshow;
        this.rating = rating;
        this.tags = tags;
        this.subtitle = subtitle;
        this.duration = duration;
        this.releaseDate = releaseDate;
        this.trailer = trailer;
        this.quality = quality;
        this.year = year;
        this.episodesCount = episodesCount;
        this.imdb = imdb;
        this.trakt = trakt;
        this.season = season;
    }
}
