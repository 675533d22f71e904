/*
 * Defines the content URIs for the app's data, one nested class per table. Every table URI is the
 * shared base URI with one path segment appended. Each nested class implements BaseColumns, so it
 * also carries the standard _ID and _COUNT column names. A consumer picks a table by its class and
 * passes that class's contentUri to a ContentResolver or to a matcher.
 */
package app.data.film;

import android.net.Uri;
import android.provider.BaseColumns;

public class FilmContract {

    public static final Uri contentUri = Uri.parse("content://com.lorlaza.hdAnimationNovies");

    /**
     * Table of downloaded items. It is the only table class here that also offers a helper method.
     */
    public static final class DownloadTable implements BaseColumns {
        /**
         * Reading this field first initialises FilmContract, so the base URI is always set before
         * the segment is appended.
         */
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("download").build();

        /**
         * Returns a copy of {@link #contentUri}.
         */
        public static Uri cloneUri() {
            // buildUpon().build() makes a new Uri equal to contentUri. Uri is immutable, so
            // sharing the field itself is also possible.
            return contentUri.buildUpon().build();
        }
    }

    /**
     * Favourites are split by kind: TV shows under favourites_tv, and movies in the next class
     * under favourites_movies.
     */
    public static final class FavouritesTvTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("favourites_tv").build();
    }

    public static final class FavouritesMoviesTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("favourites_movies").build();
    }

    /**
     * Servers list, under its own segment, servers.
     */
    public static final class ServersTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("servers").build();
    }

    /**
     * Stream entries, addressed under the segment stream.
     */
    public static final class StreamTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("stream").build();
    }

    /**
     * Its segment, subtitleoffline, is one word with no underscore, unlike the multi-word segments
     * of the other tables.
     */
    public static final class SubtitleOfflineTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("subtitleoffline").build();
    }

    /**
     * The segment episode is separate from tv_episode below; the two URIs never match each other.
     */
    public static final class EpisodeTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("episode").build();
    }

    /**
     * TV detail data sits at three levels: show details here, then season details, then the
     * seasons list.
     */
    public static final class TvDetailsTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_details").build();
    }

    public static final class TvSeasonDetailsTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_season_details").build();
    }

    public static final class TvSeasonsTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_seasons").build();
    }

    /**
     * Per-episode data for TV. Its crew and guest stars have their own tables in the next two
     * classes.
     */
    public static final class TvEpisodeTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_episode").build();
    }

    public static final class TvEpisodeCrewTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_episode_crew").build();
    }

    public static final class TvEpisodeGuestStarTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_episode_guest_star").build();
    }

    /**
     * Cast for movies. TV cast uses the separate tv_cast segment further down.
     */
    public static final class CastsTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("casts").build();
    }

    /**
     * Networks, runtimes and genres of a TV show each get their own table, keyed by the segments
     * below.
     */
    public static final class TvNetworksTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_networks").build();
    }

    public static final class TvEpisodeRuntimeTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_episode_runtime").build();
    }

    public static final class TvGenresTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_genres").build();
    }

    /**
     * Movie details. A matching row is deleted by HistoryDao.removeMovieDetails during history
     * sync.
     */
    public static final class MovieDetailsTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("movie_details").build();
    }

    /**
     * Genres for movies; TV genres live under tv_genres.
     */
    public static final class GenresTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("genres").build();
    }

    /**
     * The top-level TV and movie tables, under the segments tv and movies.
     */
    public static final class TvTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv").build();
    }

    public static final class MoviesTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("movies").build();
    }

    /**
     * People and reviews, each under a plain one-word segment.
     */
    public static final class PeopleTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("people").build();
    }

    public static final class ReviewsTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("reviews").build();
    }

    /**
     * Crew for movies, under crews, as opposed to tv_episode_crew for TV episodes.
     */
    public static final class CrewsTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("crews").build();
    }

    /**
     * Similar titles: movies use similar_movies, and TV uses tv_similar further down.
     */
    public static final class SimilarMoviesTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("similar_movies").build();
    }

    /**
     * Videos for movies; the next class holds the TV counterpart, under tv_videos.
     */
    public static final class VideosTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("videos").build();
    }

    public static final class TvVideosTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_videos").build();
    }

    public static final class TvCastTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_cast").build();
    }

    public static final class TvSimilarTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_similar").build();
    }

    /**
     * Creators of TV shows, the last table URI.
     */
    public static final class TvCreatorTable implements BaseColumns {
        public static final Uri contentUri = FilmContract.contentUri.buildUpon().appendPath("tv_creator").build();
    }
}
