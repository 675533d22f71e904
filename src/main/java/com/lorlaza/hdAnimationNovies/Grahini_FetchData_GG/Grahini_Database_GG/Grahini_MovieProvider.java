/*
 * Exposes the app's local SQLite film and TV tables through Android's ContentProvider interface,
 * mapping content uris under one authority onto tables reached through a DatabaseHelper. A static
 * UriMatcher turns each incoming uri into an integer code, and query, getType, insert, delete,
 * update and bulkInsert each switch on that code to pick the table and, for forms with a trailing
 * path segment, a fixed column filter built from that segment. The helper is created in onCreate,
 * shared by every operation and closed in shutdown. Writes announce themselves through
 * ContentResolver.notifyChange on the request uri, and query registers its cursor on that same
 * uri, so observers and loaders see changes. Unmatched codes throw UnsupportedOperationException,
 * except in bulkInsert, which hands them to the base class.
 */
package com.lorlaza.hdAnimationNovies.Grahini_FetchData_GG.Grahini_Database_GG;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import app.data.film.DatabaseHelper;
import app.data.film.FilmContract;

/**
 * The platform creates the provider and calls onCreate before any other override, so
 * databaseHelper is set before query, insert, delete, update or bulkInsert run. Calls from other
 * processes arrive on binder threads and can overlap; they all go through the one helper instance
 * and the databases it hands out.
 */
public class Grahini_MovieProvider extends ContentProvider {

  /**
   * Match codes come in pairs: a base value, usually in steps of 100, for the whole table and base
   * plus one for the form with one trailing segment. The values appear as case labels in the
   * switches below, so two equal codes in one switch fail to compile and a new pair needs a fresh
   * base; beyond being distinct, the numbers carry no meaning.
   */
  private static final int PROVIDER_MOVIE = 100;
  /**
   * For WITH_ID codes the trailing segment is not always the table's own key: depending on the
   * table, the switches compare it with id, movie_id, tv_id, id_old, episode_id, season_id,
   * id_download or alias.
   */
  private static final int PROVIDER_MOVIE_WITH_ID = 101;

  private static final int PROVIDER_VIDEO = 200;
  private static final int PROVIDER_VIDEO_WITH_ID = 201;

  private static final int PROVIDER_REVIEW = 300;
  private static final int PROVIDER_REVIEW_WITH_ID = 301;

  private static final int PROVIDER_GENRE = 400;
  private static final int PROVIDER_GENRE_WITH_ID = 401;

  /**
   * The favourite pairs address favourites_movies and favourites_tv, tables separate from movies
   * and tv, so deleting through the movies or tv uri leaves the favourite rows in place.
   */
  private static final int PROVIDER_FAVOURITE_MOVIE = 500;
  private static final int PROVIDER_FAVOURITE_MOVIE_WITH_ID = 501;

  private static final int PROVIDER_TV = 600;
  private static final int PROVIDER_TV_WITH_ID = 601;

  private static final int PROVIDER_SIMILAR_MOVIE = 700;
  private static final int PROVIDER_SIMILAR_MOVIE_WITH_ID = 701;

  private static final int PROVIDER_CAST = 800;
  private static final int PROVIDER_CAST_WITH_ID = 801;

  /**
   * Crew uses 1000 while people uses 900; the declaration order does not follow the numbers, which
   * has no effect because lookup goes only through the matcher.
   */
  private static final int PROVIDER_CREW = 1000;
  private static final int PROVIDER_CREW_WITH_ID = 1001;

  private static final int PROVIDER_PEOPLE = 900;
  private static final int PROVIDER_PEOPLE_WITH_ID = 901;

  /**
   * The detail pairs address movie_details and tv_details, whose WITH_ID forms filter on id, the
   * same column the movies and tv tables use.
   */
  private static final int PROVIDER_MOVIE_DETAILS = 1100;
  private static final int PROVIDER_MOVIE_DETAILS_WITH_ID = 1101;

  private static final int PROVIDER_FAVOURITE_TV = 1200;
  private static final int PROVIDER_FAVOURITE_TV_WITH_ID = 1201;

  private static final int PROVIDER_TV_DETAILS = 1300;
  private static final int PROVIDER_TV_DETAILS_WITH_ID = 1301;

  private static final int PROVIDER_TV_CREATOR = 1400;
  private static final int PROVIDER_TV_CREATOR_WITH_ID = 1401;

  private static final int PROVIDER_TV_EPISODE_RUNTIME = 1500;
  private static final int PROVIDER_TV_EPISODE_RUNTIME_WITH_ID = 1501;

  private static final int PROVIDER_TV_GENRE = 1600;
  private static final int PROVIDER_TV_GENRE_WITH_ID = 1601;

  private static final int PROVIDER_TV_NETWORKS = 1700;
  private static final int PROVIDER_TV_NETWORKS_WITH_ID = 1701;

  private static final int PROVIDER_TV_SEASONS = 1800;
  private static final int PROVIDER_TV_SEASONS_WITH_ID = 1801;

  private static final int PROVIDER_TV_VIDEOS = 1900;
  private static final int PROVIDER_TV_VIDEOS_WITH_ID = 1901;

  private static final int PROVIDER_TV_CAST = 2000;
  private static final int PROVIDER_TV_CAST_WITH_ID = 2001;

  private static final int PROVIDER_TV_SIMILAR = 2100;
  private static final int PROVIDER_TV_SIMILAR_WITH_ID = 2101;

  private static final int PROVIDER_TV_EPISODE_CREW = 2200;
  private static final int PROVIDER_TV_EPISODE_CREW_WITH_ID = 2201;

  private static final int PROVIDER_TV_EPISODE_GUEST_STAR = 2300;
  private static final int PROVIDER_TV_EPISODE_GUEST_STAR_WITH_ID = 2301;

  private static final int PROVIDER_TV_EPISODE = 2400;
  private static final int PROVIDER_TV_EPISODE_WITH_ID = 2401;

  private static final int PROVIDER_TV_SEASONS_DETAILS = 2500;
  private static final int PROVIDER_TV_SEASONS_DETAILS_WITH_ID = 2501;

  /**
   * For the servers, episode, download and stream pairs, delete accepts both codes, update accepts
   * both only for download and stream, and query and getType handle only the collection code,
   * sending the WITH_ID code to their default branch.
   */
  private static final int PROVIDER_SERVERS = 3400;
  private static final int PROVIDER_SERVERS_WITH_ID = 3401;

  private static final int PROVIDER_EPISODE = 3500;
  private static final int PROVIDER_EPISODE_WITH_ID = 3501;

  private static final int PROVIDER_DOWNLOAD = 3600;
  private static final int PROVIDER_DOWNLOAD_WITH_ID = 3601;

  private static final int PROVIDER_STREAM = 3700;
  private static final int PROVIDER_STREAM_WITH_ID = 3701;

  /**
   * Subtitle offline has only a collection code; no path with a trailing segment maps to it.
   */
  private static final int PROVIDER_SUBTITLE_OFFLINE = 3800;

  /**
   * Built once in the static block and only read afterwards, so every instance and thread matches
   * against the same table. match returns NO_MATCH, which is -1 and used by no case label, so any
   * unregistered uri lands in each switch's default.
   */
  public static final UriMatcher uriMatcher;

  static {
    // Passing NO_MATCH as the root code makes a uri carrying only the authority, with no path,
    // resolve to -1 rather than to a real code.
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "movies", PROVIDER_MOVIE);
    // The * wildcard accepts any single segment of text, not only digits, so movies/abc also maps
    // to PROVIDER_MOVIE_WITH_ID and abc is bound as the argument; a path with two trailing
    // segments, such as movies/1/2, matches neither pattern.
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "movies/*", PROVIDER_MOVIE_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "videos", PROVIDER_VIDEO);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "videos/*", PROVIDER_VIDEO_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "reviews", PROVIDER_REVIEW);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "reviews/*", PROVIDER_REVIEW_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "genres", PROVIDER_GENRE);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "genres/*", PROVIDER_GENRE_WITH_ID);

    // Path names and table names line up for most pairs, including this one, but the switches hold
    // the table name separately, so renaming a path here does not rename the table.
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "favourites_movies", PROVIDER_FAVOURITE_MOVIE);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "favourites_movies/*", PROVIDER_FAVOURITE_MOVIE_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv", PROVIDER_TV);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv/*", PROVIDER_TV_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "similar_movies", PROVIDER_SIMILAR_MOVIE);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "similar_movies/*", PROVIDER_SIMILAR_MOVIE_WITH_ID);

    // The path is casts while the switches operate on the table cast; the two names are held
    // apart, so changing one does not change the other.
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "casts", PROVIDER_CAST);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "casts/*", PROVIDER_CAST_WITH_ID);

    // Likewise the path crews reaches the table crew in every switch.
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "crews", PROVIDER_CREW);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "crews/*", PROVIDER_CREW_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "people", PROVIDER_PEOPLE);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "people/*", PROVIDER_PEOPLE_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "movie_details", PROVIDER_MOVIE_DETAILS);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "movie_details/*", PROVIDER_MOVIE_DETAILS_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "favourites_tv", PROVIDER_FAVOURITE_TV);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "favourites_tv/*", PROVIDER_FAVOURITE_TV_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_details", PROVIDER_TV_DETAILS);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_details/*", PROVIDER_TV_DETAILS_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_creator", PROVIDER_TV_CREATOR);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_creator/*", PROVIDER_TV_CREATOR_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_episode_runtime", PROVIDER_TV_EPISODE_RUNTIME);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_episode_runtime/*", PROVIDER_TV_EPISODE_RUNTIME_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_genres", PROVIDER_TV_GENRE);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_genres/*", PROVIDER_TV_GENRE_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_networks", PROVIDER_TV_NETWORKS);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_networks/*", PROVIDER_TV_NETWORKS_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_seasons", PROVIDER_TV_SEASONS);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_seasons/*", PROVIDER_TV_SEASONS_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_videos", PROVIDER_TV_VIDEOS);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_videos/*", PROVIDER_TV_VIDEOS_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_cast", PROVIDER_TV_CAST);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_cast/*", PROVIDER_TV_CAST_WITH_ID);

    // The path tv_similar reaches the table similar_tv, while getType's subtype keeps the path
    // name tv_similar.
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_similar", PROVIDER_TV_SIMILAR);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_similar/*", PROVIDER_TV_SIMILAR_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_episode_crew", PROVIDER_TV_EPISODE_CREW);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_episode_crew/*", PROVIDER_TV_EPISODE_CREW_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_episode_guest_star", PROVIDER_TV_EPISODE_GUEST_STAR);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_episode_guest_star/*", PROVIDER_TV_EPISODE_GUEST_STAR_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_episode", PROVIDER_TV_EPISODE);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_episode/*", PROVIDER_TV_EPISODE_WITH_ID);

    // tv_season_details maps to the PROVIDER_TV_SEASONS_DETAILS pair, not to the tv_seasons pair
    // above; the two paths differ only in their last word.
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_season_details", PROVIDER_TV_SEASONS_DETAILS);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "tv_season_details/*", PROVIDER_TV_SEASONS_DETAILS_WITH_ID);

    // Servers, episode, download and stream register both forms, but how far each form is honoured
    // differs by operation, as the switches below show.
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "servers", PROVIDER_SERVERS);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "servers/*", PROVIDER_SERVERS_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "episode", PROVIDER_EPISODE);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "episode/*", PROVIDER_EPISODE_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "download", PROVIDER_DOWNLOAD);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "download/*", PROVIDER_DOWNLOAD_WITH_ID);

    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "stream", PROVIDER_STREAM);
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "stream/*", PROVIDER_STREAM_WITH_ID);

    // subtitleoffline has no wildcard partner and is handled by insert, bulkInsert and getType,
    // while query, delete and update send it to their default branch and throw.
    uriMatcher.addURI("com.lorlaza.hdAnimationNovies", "subtitleoffline", PROVIDER_SUBTITLE_OFFLINE);
  }

  /**
   * Assigned in onCreate and used by every operation; it is null until onCreate runs. Being
   * public, it lets code that holds the provider instance reach the same helper.
   */
  public DatabaseHelper databaseHelper;

  @Override
  public boolean onCreate() {
    // getContext() returns a value here because the platform attaches the context before calling
    // onCreate; the helper built from it lives until shutdown closes it.
    databaseHelper = new DatabaseHelper(getContext());
    // Returning true tells the platform the provider loaded successfully.
    return true;
  }

  /**
   * Collection codes pass the caller's projection, selection, selectionArgs and sortOrder straight
   * to SQLiteDatabase.query with no grouping or having. WITH_ID codes keep projection and
   * sortOrder but replace the caller's selection and arguments with one equality on the column
   * tied to that table, bound to the last path segment. Each case opens the readable database
   * through the helper, and the resulting cursor is tied to the request uri for change
   * notification before it goes back to the caller, who owns it and must close it.
   */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Cursor cursor;

    // The match code decides everything below; a uri that is unregistered, or registered only for
    // other operations, falls to default and throws before any database is opened.
    switch (uriMatcher.match(uri)) {
      // Example: a uri with path movies/603 yields the last segment 603, so the query runs on
      // movies with id = ? and the argument "603", returning the rows whose id equals that value;
      // any selection the caller passed is dropped in this branch.
      case PROVIDER_MOVIE_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("movies"
                , projection
                , "id = ?"
                , new String[] { uri.getLastPathSegment() }
                , null
                , null
                , sortOrder);
        break;
      // Collection form: a null selection returns every row of the table, and the placeholders in
      // the caller's selection must line up with selectionArgs, which pass through unchanged.
      case PROVIDER_MOVIE:
        cursor = databaseHelper.getReadableDatabase()
            .query("movies"
                , projection
                , selection
                , selectionArgs
                , null
                , null
                , sortOrder);
        break;


      // Here the segment is compared with movie_id rather than id, so the result is every video
      // row linked to that value, which may be several rows.
      case PROVIDER_VIDEO_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("videos"
                , projection
                , "movie_id = ?"
                , new String[] { uri.getLastPathSegment() }
                , null
                , null
                , sortOrder);
        break;

      case PROVIDER_VIDEO:
        cursor = databaseHelper.getReadableDatabase()
            .query("videos", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      // Reviews, and below them genres, cast and crew, follow the same rule as videos: the segment
      // filters on movie_id and can return many rows.
      case PROVIDER_REVIEW_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("reviews", projection, "movie_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_REVIEW:
        cursor = databaseHelper.getReadableDatabase()
            .query("reviews", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_GENRE_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("genres", projection, "movie_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_GENRE:
        cursor = databaseHelper.getReadableDatabase()
            .query("genres", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      // Favourite movies, tv, people, movie details, favourite tv, tv details and tv episode
      // filter their WITH_ID form on id.
      case PROVIDER_FAVOURITE_MOVIE_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("favourites_movies", projection, "id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_FAVOURITE_MOVIE:
        cursor = databaseHelper.getReadableDatabase()
            .query("favourites_movies", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_TV_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv", projection, "id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      // Similar movies filter on id_old rather than id; similar_tv below uses the same column.
      case PROVIDER_SIMILAR_MOVIE_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("similar_movies", projection, "id_old = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_SIMILAR_MOVIE:
        cursor = databaseHelper.getReadableDatabase()
            .query("similar_movies", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_CAST_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("cast", projection, "movie_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_CAST:
        cursor = databaseHelper.getReadableDatabase()
            .query("cast", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_CREW_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("crew", projection, "movie_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_CREW:
        cursor = databaseHelper.getReadableDatabase()
            .query("crew", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      // People rows are looked up by id like the movie tables; the same column serves delete and
      // update for this pair.
      case PROVIDER_PEOPLE_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("people", projection, "id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_PEOPLE:
        cursor = databaseHelper.getReadableDatabase()
            .query("people", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_MOVIE_DETAILS_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("movie_details", projection, "id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_MOVIE_DETAILS:
        cursor = databaseHelper.getReadableDatabase()
            .query("movie_details", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_FAVOURITE_TV_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("favourites_tv", projection, "id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_FAVOURITE_TV:
        cursor = databaseHelper.getReadableDatabase()
            .query("favourites_tv", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_TV_DETAILS_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_details", projection, "id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_DETAILS:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_details", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      // The TV child tables from tv_creator through tv_cast filter on tv_id, so the segment
      // returns every row sharing that tv_id.
      case PROVIDER_TV_CREATOR_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_creator", projection, "tv_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_CREATOR:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_creator", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_TV_EPISODE_RUNTIME_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_episode_runtime", projection, "tv_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_EPISODE_RUNTIME:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_episode_runtime", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_TV_GENRE_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_genres", projection, "tv_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_GENRE:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_genres", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_TV_NETWORKS_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_networks", projection, "tv_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_NETWORKS:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_networks", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_TV_SEASONS_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_seasons", projection, "tv_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_SEASONS:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_seasons", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_TV_VIDEOS_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_videos", projection, "tv_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_VIDEOS:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_videos", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_TV_CAST_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_cast", projection, "tv_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_CAST:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_cast", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_TV_SIMILAR_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("similar_tv", projection, "id_old = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_SIMILAR:
        cursor = databaseHelper.getReadableDatabase()
            .query("similar_tv", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      // Episode crew and, next, episode guest star rows filter on episode_id instead of tv_id.
      case PROVIDER_TV_EPISODE_CREW_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_episode_crew", projection, "episode_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_EPISODE_CREW:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_episode_crew", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_TV_EPISODE_GUEST_STAR_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_episode_guest_star", projection, "episode_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_EPISODE_GUEST_STAR:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_episode_guest_star", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_TV_EPISODE_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_episode", projection, "id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_EPISODE:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_episode", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      // Season details filter on season_id; the path is tv_season_details while the code name says
      // SEASONS_DETAILS.
      case PROVIDER_TV_SEASONS_DETAILS_WITH_ID:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_season_details", projection, "season_id = ?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
        break;
      case PROVIDER_TV_SEASONS_DETAILS:
        cursor = databaseHelper.getReadableDatabase()
            .query("tv_season_details", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      // For servers, episode, download and stream this switch handles only the collection code;
      // their WITH_ID codes fall to default here.
      case PROVIDER_SERVERS:
        cursor = databaseHelper.getReadableDatabase()
            .query("servers", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_EPISODE:
        cursor = databaseHelper.getReadableDatabase()
            .query("episode", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_DOWNLOAD:
        cursor = databaseHelper.getReadableDatabase()
            .query("download", projection, selection, selectionArgs, null, null, sortOrder);
        break;

      case PROVIDER_STREAM:
        cursor = databaseHelper.getReadableDatabase()
            .query("stream", projection, selection, selectionArgs, null, null, sortOrder);
        break;

        // Reached for NO_MATCH and for registered codes without a case in this switch, such as
        // subtitle offline and the WITH_ID forms named above; the message carries the uri.
        default:
          throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
    // Registers the cursor with the content resolver under the request uri, so a later
    // notifyChange for that uri from insert, update, delete or bulkInsert marks it stale and lets
    // loaders or observers requery; without it the returned data would not refresh after writes.
    // Unknown uris throw in the switch before this line is reached.
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  /**
   * Collection codes get the dir prefix and single-segment codes the item prefix, followed by the
   * authority and a subtype named after the uri path rather than the table. Unmatched codes throw
   * instead of returning null.
   */
  @Override
  public String getType(Uri uri) {
    switch (uriMatcher.match(uri)) {
      // Example: the path movies gives the dir type ending in /movies, and movies/603 gives the
      // item type with the same ending.
      case PROVIDER_MOVIE :
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/movies";
      case PROVIDER_MOVIE_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/movies";

      case PROVIDER_VIDEO:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/videos";
      case PROVIDER_VIDEO_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/videos";

      case PROVIDER_REVIEW:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/reviews";
      case PROVIDER_REVIEW_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/reviews";

      case PROVIDER_GENRE:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/genres";
      case PROVIDER_GENRE_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/genres";

      case PROVIDER_FAVOURITE_MOVIE:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/favourites_movies";
      case PROVIDER_FAVOURITE_MOVIE_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/favourites_movies";

      case PROVIDER_TV:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv";
      case PROVIDER_TV_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv";

      case PROVIDER_SIMILAR_MOVIE:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/similar_movies";
      case PROVIDER_SIMILAR_MOVIE_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/similar_movies";

      case PROVIDER_CAST:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/casts";
      case PROVIDER_CAST_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/casts";

      case PROVIDER_PEOPLE:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/people";
      case PROVIDER_PEOPLE_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/people";

      case PROVIDER_CREW:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/crews";
      case PROVIDER_CREW_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/crews";

      case PROVIDER_MOVIE_DETAILS:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/movie_details";
      case PROVIDER_MOVIE_DETAILS_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/movie_details";

      case PROVIDER_FAVOURITE_TV:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/favourites_tv";
      case PROVIDER_FAVOURITE_TV_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/favourites_tv";

      case PROVIDER_TV_DETAILS:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_details";
      case PROVIDER_TV_DETAILS_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_details";

      case PROVIDER_TV_CREATOR:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_creator";
      case PROVIDER_TV_CREATOR_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_creator";

      case PROVIDER_TV_EPISODE_RUNTIME:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_episode_runtime";
      case PROVIDER_TV_EPISODE_RUNTIME_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_episode_runtime";

      case PROVIDER_TV_GENRE:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_genres";
      case PROVIDER_TV_GENRE_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_genres";

      case PROVIDER_TV_NETWORKS:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_networks";
      case PROVIDER_TV_NETWORKS_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_networks";

      case PROVIDER_TV_SEASONS:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_seasons";
      case PROVIDER_TV_SEASONS_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_seasons";

      case PROVIDER_TV_VIDEOS:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_videos";
      case PROVIDER_TV_VIDEOS_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_videos";

      case PROVIDER_TV_CAST:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_cast";
      case PROVIDER_TV_CAST_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_cast";

      // The subtype here is tv_similar, the path name, even though the rows live in the table
      // similar_tv.
      case PROVIDER_TV_SIMILAR:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_similar";
      case PROVIDER_TV_SIMILAR_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_similar";

      case PROVIDER_TV_EPISODE_CREW:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_episode_crew";
      case PROVIDER_TV_EPISODE_CREW_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_episode_crew";

      case PROVIDER_TV_EPISODE_GUEST_STAR:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_episode_guest_star";
      case PROVIDER_TV_EPISODE_GUEST_STAR_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_episode_guest_star";

      case PROVIDER_TV_EPISODE:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_episode";
      case PROVIDER_TV_EPISODE_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_episode";

      case PROVIDER_TV_SEASONS_DETAILS:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_season_details";
      case PROVIDER_TV_SEASONS_DETAILS_WITH_ID:
        return "vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_season_details";

      // Servers, episode and download list only their collection code; their WITH_ID uris reach
      // default and throw.
      case PROVIDER_SERVERS:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/servers";

      case PROVIDER_EPISODE:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/episode";

      case PROVIDER_DOWNLOAD:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/download";


      case PROVIDER_SUBTITLE_OFFLINE:
      case PROVIDER_STREAM:
        return "vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/stream";


        // Same default as query: NO_MATCH and unlisted codes throw UnsupportedOperationException.
        default:
          throw new UnsupportedOperationException("Unknown uri: " + uri);

    }
  }

  /**
   * insert handles only collection codes; a WITH_ID uri falls to default and throws. Each case
   * writes values into the chosen table through the writable database, builds the result from the
   * matching FilmContract table's content uri and the new row id, and throws SQLException when the
   * insert reports failure. After a successful insert the request uri is notified.
   */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    Uri returnUri;
    // Taken before the switch, so even a uri that later hits default opens the writable database
    // first.
    SQLiteDatabase db = databaseHelper.getWritableDatabase();
    long id;
    switch (uriMatcher.match(uri)) {
      case PROVIDER_MOVIE:
        // SQLiteDatabase.insert returns the new row id, or -1 on failure instead of throwing,
        // which is why the result is checked.
        id = db.insert("movies", null, values);
        // Only positive ids count as success; -1 goes to the SQLException branch, so the caller
        // gets an exception rather than a null uri.
        if (id > 0) {
          // Example: a new row id of 42 yields the movies contract uri with /42 appended.
          returnUri = ContentUris.withAppendedId(FilmContract.MoviesTable.contentUri, id);
        } else {
          // android.database.SQLException is unchecked, so callers are not forced to catch it; the
          // throw skips the notifyChange below, so a failed insert wakes no observers.
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      // Every later case repeats this shape, differing only in table name and contract table;
      // casts go to the table cast, crews to crew and tv_similar to similar_tv.
      case PROVIDER_VIDEO:
        id  = db.insert("videos", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.VideosTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_REVIEW:
        id = db.insert("reviews", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.ReviewsTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_GENRE:
        id = db.insert("genres", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.GenresTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_FAVOURITE_MOVIE:
        id  = db.insert("favourites_movies", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.FavouritesMoviesTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV:
        id  = db.insert("tv", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_SIMILAR_MOVIE:
        id = db.insert("similar_movies", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.SimilarMoviesTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_CAST:
        id = db.insert("cast", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.CastsTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_PEOPLE:
        id = db.insert("people", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.PeopleTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_CREW:
        id = db.insert("crew", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.CrewsTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_MOVIE_DETAILS:
        id = db.insert("movie_details", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.MovieDetailsTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_FAVOURITE_TV:
        id = db.insert("favourites_tv", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.FavouritesTvTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_DETAILS:
        id = db.insert("tv_details", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvDetailsTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_CREATOR:
        id = db.insert("tv_creator", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvCreatorTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_EPISODE_RUNTIME:
        id = db.insert("tv_episode_runtime", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvEpisodeRuntimeTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_GENRE:
        id = db.insert("tv_genres", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvGenresTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_NETWORKS:
        id = db.insert("tv_networks", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvNetworksTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_SEASONS:
        id = db.insert("tv_seasons", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvSeasonsTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_VIDEOS:
        id = db.insert("tv_videos", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvVideosTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_CAST:
        id = db.insert("tv_cast", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvCastTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_SIMILAR:
        id = db.insert("similar_tv", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvSimilarTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_EPISODE_CREW:
        id = db.insert("tv_episode_crew", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvEpisodeCrewTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_EPISODE_GUEST_STAR:
        id = db.insert("tv_episode_guest_star", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvEpisodeGuestStarTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_EPISODE:
        id = db.insert("tv_episode", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvEpisodeTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_TV_SEASONS_DETAILS:
        id = db.insert("tv_season_details", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.TvSeasonDetailsTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_SERVERS:
        id = db.insert("servers", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.ServersTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_EPISODE:
        id = db.insert("episode", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.EpisodeTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;
      case PROVIDER_DOWNLOAD:
        id = db.insert("download", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.DownloadTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;

      case PROVIDER_STREAM:
        id = db.insert("stream", null, values);
        if (id > 0) {
          returnUri = ContentUris.withAppendedId(FilmContract.StreamTable.contentUri, id);
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;

      // Subtitle offline inserts pass or fail on the same test, but the returned uri is the
      // table's content uri with no row id appended, so it does not identify the new row.
      case PROVIDER_SUBTITLE_OFFLINE:
        id = db.insert("subtitleoffline", null, values);
        if (id > 0) {
          // buildUpon().build() yields a uri equal to the contract's content uri.
          returnUri = FilmContract.SubtitleOfflineTable.contentUri.buildUpon().build();
        } else {
          throw new android.database.SQLException("Failed to insert row into " + uri);
        }
        break;



        // Same default as query: unmatched and WITH_ID codes throw.
        default:
          throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
    // Notifies observers of the request uri, which is the collection uri, with no observer
    // excluded; reached only after success, because every failing branch throws first.
    getContext().getContentResolver()
            .notifyChange(uri, null);
    return returnUri;
  }

  /**
   * Collection codes use the caller's selection, with null turned into a match-all clause; WITH_ID
   * codes drop the caller's selection and arguments and delete by the table's linking column bound
   * to the last path segment. The count of removed rows is returned, and observers are notified
   * only when it is above zero.
   */
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int rowDeleted;
    SQLiteDatabase db = databaseHelper.getWritableDatabase();
    // The literal 1 as WHERE clause makes SQLite match every row and still report how many it
    // removed, so a null selection empties the table and returns its former row count. Only
    // collection cases use whereClause; WITH_ID cases build their own.
    String whereClause = selection == null ? "1" : selection;

    switch (uriMatcher.match(uri)) {
      case PROVIDER_MOVIE :
        // Example: a null selection on movies deletes every row; selection id = ? with argument
        // "5" deletes the rows whose id is 5.
        rowDeleted = db.delete("movies", whereClause, selectionArgs);
        break;
      case PROVIDER_MOVIE_WITH_ID:
        // The segment 603 deletes movies rows with id = "603", whereas the videos, reviews,
        // genres, cast and crew branches delete every row with that movie_id.
        rowDeleted = db.delete("movies", "id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_VIDEO :
        rowDeleted = db.delete("videos", whereClause, selectionArgs);
        break;
      case PROVIDER_VIDEO_WITH_ID :
        rowDeleted = db.delete("videos", "movie_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_REVIEW :
        rowDeleted = db.delete("reviews", whereClause, selectionArgs);
        break;
      case PROVIDER_REVIEW_WITH_ID :
        rowDeleted = db.delete("reviews", "movie_id = ?", new String[] {uri.getLastPathSegment()});
        break;


      case PROVIDER_GENRE :
        rowDeleted = db.delete("genres", whereClause, selectionArgs);
        break;
      case PROVIDER_GENRE_WITH_ID :
        rowDeleted = db.delete("genres", "movie_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_FAVOURITE_MOVIE :
        rowDeleted = db.delete("favourites_movies", whereClause, selectionArgs);
        break;
      case PROVIDER_FAVOURITE_MOVIE_WITH_ID:
        rowDeleted = db.delete("favourites_movies", "id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV :
        rowDeleted = db.delete("tv", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_WITH_ID:
        rowDeleted = db.delete("tv", "id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_SIMILAR_MOVIE :
        rowDeleted = db.delete("similar_movies", whereClause, selectionArgs);
        break;
      case PROVIDER_SIMILAR_MOVIE_WITH_ID:
        rowDeleted = db.delete("similar_movies", "id_old = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_CAST :
        rowDeleted = db.delete("cast", whereClause, selectionArgs);
        break;
      case PROVIDER_CAST_WITH_ID:
        rowDeleted = db.delete("cast", "movie_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_PEOPLE :
        rowDeleted = db.delete("people", whereClause, selectionArgs);
        break;
      case PROVIDER_PEOPLE_WITH_ID :
        rowDeleted = db.delete("people", "id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_CREW :
        rowDeleted = db.delete("crew", whereClause, selectionArgs);
        break;
      case PROVIDER_CREW_WITH_ID :
        rowDeleted = db.delete("crew", "movie_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_MOVIE_DETAILS :
        rowDeleted = db.delete("movie_details", whereClause, selectionArgs);
        break;
      case PROVIDER_MOVIE_DETAILS_WITH_ID :
        rowDeleted = db.delete("movie_details", "id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_FAVOURITE_TV :
        rowDeleted = db.delete("favourites_tv", whereClause, selectionArgs);
        break;
      case PROVIDER_FAVOURITE_TV_WITH_ID :
        rowDeleted = db.delete("favourites_tv", "id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_DETAILS :
        rowDeleted = db.delete("tv_details", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_DETAILS_WITH_ID :
        rowDeleted = db.delete("tv_details", "id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_CREATOR :
        rowDeleted = db.delete("tv_creator", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_CREATOR_WITH_ID :
        rowDeleted = db.delete("tv_creator", "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_EPISODE_RUNTIME :
        rowDeleted = db.delete("tv_episode_runtime", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_EPISODE_RUNTIME_WITH_ID :
        rowDeleted = db.delete("tv_episode_runtime", "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_GENRE :
        rowDeleted = db.delete("tv_genres", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_GENRE_WITH_ID :
        rowDeleted = db.delete("tv_genres", "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_NETWORKS :
        rowDeleted = db.delete("tv_networks", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_NETWORKS_WITH_ID :
        rowDeleted = db.delete("tv_networks", "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_SEASONS :
        rowDeleted = db.delete("tv_seasons", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_SEASONS_WITH_ID :
        rowDeleted = db.delete("tv_seasons", "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_VIDEOS :
        rowDeleted = db.delete("tv_videos", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_VIDEOS_WITH_ID :
        rowDeleted = db.delete("tv_videos", "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_CAST :
        rowDeleted = db.delete("tv_cast", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_CAST_WITH_ID :
        rowDeleted = db.delete("tv_cast", "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_SIMILAR :
        rowDeleted = db.delete("similar_tv", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_SIMILAR_WITH_ID :
        rowDeleted = db.delete("similar_tv", "id_old = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_EPISODE_CREW :
        rowDeleted = db.delete("tv_episode_crew", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_EPISODE_CREW_WITH_ID :
        rowDeleted = db.delete("tv_episode_crew", "episode_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_EPISODE_GUEST_STAR :
        rowDeleted = db.delete("tv_episode_guest_star", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_EPISODE_GUEST_STAR_WITH_ID :
        rowDeleted = db.delete("tv_episode_guest_star", "episode_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_EPISODE :
        rowDeleted = db.delete("tv_episode", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_EPISODE_WITH_ID :
        rowDeleted = db.delete("tv_episode", "id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_TV_SEASONS_DETAILS :
        rowDeleted = db.delete("tv_season_details", whereClause, selectionArgs);
        break;
      case PROVIDER_TV_SEASONS_DETAILS_WITH_ID :
        rowDeleted = db.delete("tv_season_details", "season_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_SERVERS :
        rowDeleted = db.delete("servers", whereClause, selectionArgs);
        break;
      case PROVIDER_SERVERS_WITH_ID :
        // Servers and, below, episode delete by movie_id, so one call clears every row linked to
        // that value.
        rowDeleted = db.delete("servers", "movie_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_EPISODE :
        rowDeleted = db.delete("episode", whereClause, selectionArgs);
        break;
      // Only delete handles this WITH_ID code for episode; query, getType, update and insert send
      // it to default.
      case PROVIDER_EPISODE_WITH_ID :
        rowDeleted = db.delete("episode", "movie_id = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_DOWNLOAD :
        rowDeleted = db.delete("download", whereClause, selectionArgs);
        break;
      case PROVIDER_DOWNLOAD_WITH_ID :
        // Download rows are matched by id_download, the same column update uses for its WITH_ID
        // form.
        rowDeleted = db.delete("download", "id_download = ?", new String[] { uri.getLastPathSegment() });
        break;


      case PROVIDER_STREAM :
        rowDeleted = db.delete("stream", whereClause, selectionArgs);
        break;
      case PROVIDER_STREAM_WITH_ID:
        // Stream rows are matched by the alias column, with the path segment as the value; update
        // applies the same rule.
        rowDeleted = db.delete("stream", "alias = ?", new String[] { uri.getLastPathSegment() });
        break;



        // Subtitle offline has no case here, so deleting through its uri throws like any unknown
        // uri.
        default:
          throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
    // A delete that matched nothing skips notification, so observers are not woken for no change;
    // a full delete through the "1" clause does notify.
    if (rowDeleted != 0){
      getContext().getContentResolver()
          .notifyChange(uri, null);
    }
    return rowDeleted;
  }

  /**
   * Collection codes pass values, selection and arguments straight through, and WITH_ID codes
   * replace the selection with the table's linking column bound to the last path segment. The
   * number of changed rows is returned, and observers are notified only when it is nonzero.
   */
  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int rowUpdated;
    SQLiteDatabase db = databaseHelper.getWritableDatabase();
    switch (uriMatcher.match(uri)) {
      case PROVIDER_MOVIE :
        // Unlike delete there is no substitution here: a null selection passes on, and SQLite
        // updates every row of the table.
        rowUpdated = db.update("movies", values, selection, selectionArgs);
        break;
      case PROVIDER_MOVIE_WITH_ID:
        // Example: path movies/603 with some values changes those columns only in rows where id =
        // "603".
        rowUpdated = db.update("movies", values, "id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_VIDEO :
        rowUpdated = db.update("videos", values, selection, selectionArgs);
        break;
      // As in query and delete, the videos WITH_ID form matches movie_id, so one call can change
      // several rows.
      case PROVIDER_VIDEO_WITH_ID:
        rowUpdated = db.update("videos", values, "movie_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_REVIEW :
        rowUpdated = db.update("reviews", values, selection, selectionArgs);
        break;
      case PROVIDER_REVIEW_WITH_ID:
        rowUpdated = db.update("reviews", values, "movie_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_GENRE :
        rowUpdated = db.update("genres", values, selection, selectionArgs);
        break;
      case PROVIDER_GENRE_WITH_ID:
        rowUpdated = db.update("genres", values, "movie_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_FAVOURITE_MOVIE :
        rowUpdated = db.update("favourites_movies", values, selection, selectionArgs);
        break;
      case PROVIDER_FAVOURITE_MOVIE_WITH_ID:
        rowUpdated = db.update("favourites_movies", values, "id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV :
        rowUpdated = db.update("tv", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_WITH_ID:
        rowUpdated = db.update("tv", values, "id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_SIMILAR_MOVIE :
        rowUpdated = db.update("similar_movies", values, selection, selectionArgs);
        break;
      case PROVIDER_SIMILAR_MOVIE_WITH_ID:
        rowUpdated = db.update("similar_movies", values, "id_old = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_CAST :
        rowUpdated = db.update("cast", values, selection, selectionArgs);
        break;
      case PROVIDER_CAST_WITH_ID:
        rowUpdated = db.update("cast", values, "movie_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_PEOPLE :
        rowUpdated = db.update("people", values, selection, selectionArgs);
        break;
      case PROVIDER_PEOPLE_WITH_ID :
        rowUpdated = db.update("people", values, "id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_CREW :
        rowUpdated = db.update("crew", values, selection, selectionArgs);
        break;
      case PROVIDER_CREW_WITH_ID :
        rowUpdated = db.update("crew", values, "movie_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_MOVIE_DETAILS :
        rowUpdated = db.update("movie_details", values, selection, selectionArgs);
        break;
      case PROVIDER_MOVIE_DETAILS_WITH_ID :
        rowUpdated = db.update("movie_details", values, "id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_FAVOURITE_TV :
        rowUpdated = db.update("favourites_tv", values, selection, selectionArgs);
        break;
      case PROVIDER_FAVOURITE_TV_WITH_ID :
        rowUpdated = db.update("favourites_tv", values, "id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_DETAILS :
        rowUpdated = db.update("tv_details", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_DETAILS_WITH_ID :
        rowUpdated = db.update("tv_details", values, "id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_CREATOR :
        rowUpdated = db.update("tv_creator", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_CREATOR_WITH_ID :
        rowUpdated = db.update("tv_creator", values, "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_EPISODE_RUNTIME :
        rowUpdated = db.update("tv_episode_runtime", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_EPISODE_RUNTIME_WITH_ID :
        rowUpdated = db.update("tv_episode_runtime", values, "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_GENRE :
        rowUpdated = db.update("tv_genres", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_GENRE_WITH_ID :
        rowUpdated = db.update("tv_genres", values, "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_NETWORKS :
        rowUpdated = db.update("tv_networks", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_NETWORKS_WITH_ID :
        rowUpdated = db.update("tv_networks", values, "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_SEASONS :
        rowUpdated = db.update("tv_seasons", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_SEASONS_WITH_ID :
        rowUpdated = db.update("tv_seasons", values, "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_VIDEOS :
        rowUpdated = db.update("tv_videos", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_VIDEOS_WITH_ID :
        rowUpdated = db.update("tv_videos", values, "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_CAST :
        rowUpdated = db.update("tv_cast", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_CAST_WITH_ID :
        rowUpdated = db.update("tv_cast", values, "tv_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_SIMILAR :
        rowUpdated = db.update("similar_tv", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_SIMILAR_WITH_ID :
        rowUpdated = db.update("similar_tv", values, "id_old = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_EPISODE_CREW :
        rowUpdated = db.update("tv_episode_crew", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_EPISODE_CREW_WITH_ID :
        rowUpdated = db.update("tv_episode_crew", values, "episode_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_EPISODE_GUEST_STAR :
        rowUpdated = db.update("tv_episode_guest_star", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_EPISODE_GUEST_STAR_WITH_ID :
        rowUpdated = db.update("tv_episode_guest_star", values, "episode_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_EPISODE :
        rowUpdated = db.update("tv_episode", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_EPISODE_WITH_ID :
        rowUpdated = db.update("tv_episode", values, "id = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_TV_SEASONS_DETAILS :
        rowUpdated = db.update("tv_season_details", values, selection, selectionArgs);
        break;
      case PROVIDER_TV_SEASONS_DETAILS_WITH_ID :
        rowUpdated = db.update("tv_season_details", values, "season_id = ?", new String[] { uri.getLastPathSegment() });
        break;

      // Servers and episode have no case in update, so updating through their uris throws;
      // download and stream accept both forms.
      case PROVIDER_DOWNLOAD :
        rowUpdated = db.update("download", values, selection, selectionArgs);
        break;
      case PROVIDER_DOWNLOAD_WITH_ID :
        rowUpdated = db.update("download", values, "id_download = ?", new String[] { uri.getLastPathSegment() });
        break;

      case PROVIDER_STREAM :
        rowUpdated = db.update("stream", values, selection, selectionArgs);
        break;
      case PROVIDER_STREAM_WITH_ID:
        rowUpdated = db.update("stream", values, "alias = ?", new String[] { uri.getLastPathSegment() });
        break;


        // Reached by NO_MATCH and by the servers, episode and subtitle offline codes.
        default:
          throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
    // Same rule as delete: zero changed rows means no notification.
    if (rowUpdated != 0) {
      getContext().getContentResolver()
          .notifyChange(uri, null);
    }
    return rowUpdated;
  }

  /**
   * Writes an array of rows into one table inside a single transaction and returns how many
   * inserts succeeded. Each case begins a transaction, inserts every element, counts results other
   * than -1, marks the transaction successful, notifies the request uri and ends the transaction
   * in finally. Rows that fail are skipped rather than stopping the batch, and codes without a
   * case go to the base class.
   */
  @Override
  public int bulkInsert(Uri uri, ContentValues[] values) {
    final SQLiteDatabase db = databaseHelper.getWritableDatabase();
    // Computed once and switched on; every case returns directly, so no code runs after the
    // switch.
    final int match = uriMatcher.match(uri);
    // Starts at zero on each call; with an empty array the loop never runs and the case returns 0,
    // though it still notifies.
    int rowsInserted = 0;
    switch (match) {
      case PROVIDER_MOVIE:
        // One transaction around the loop commits the inserts together rather than each as its own
        // write, and lets a thrown exception discard the whole batch.
        db.beginTransaction();
        try {
          // A null values array throws NullPointerException here inside try; finally still ends
          // the transaction, which, not marked successful, is rolled back.
          for (ContentValues value : values ) {
            long _id = db.insert("movies", null, value);
            // insert reports failure as -1 rather than throwing, so a bad row is skipped while the
            // rest continue; the count can thus be below values.length, for example 10 values with
            // 2 failing return 8.
            if (_id != -1) {
              rowsInserted++;
            }
          }
          // Must run before endTransaction, otherwise endTransaction rolls back every insert made
          // in this call.
          db.setTransactionSuccessful();
          // Sent after the success mark but before endTransaction; if notifyChange throws, finally
          // still commits because the mark is already set.
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          // Runs on every path out of the try; it commits when setTransactionSuccessful ran and
          // rolls back otherwise.
          db.endTransaction();
        }
        // Returned after finally, so on the normal path the count matches the rows just committed.
        return rowsInserted;

      // The remaining cases repeat this sequence exactly, changing only the table name; as in
      // insert, casts, crews and tv_similar reach the tables cast, crew and similar_tv.
      case PROVIDER_VIDEO:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("videos", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_REVIEW:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("reviews", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_GENRE:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("genres", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_FAVOURITE_MOVIE:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("favourites_movies", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_SIMILAR_MOVIE:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("similar_movies", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_CAST:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("cast", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_PEOPLE:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("people", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_CREW:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("crew", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_MOVIE_DETAILS:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("movie_details", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_FAVOURITE_TV:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("favourites_tv", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_DETAILS:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_details", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_CREATOR:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_creator", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_EPISODE_RUNTIME:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_episode_runtime", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_GENRE:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_genres", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_NETWORKS:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_networks", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_SEASONS:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_seasons", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_VIDEOS:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_videos", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_CAST:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_cast", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_SIMILAR:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("similar_tv", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_EPISODE_CREW:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_episode_crew", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_EPISODE_GUEST_STAR:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_episode_guest_star", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;


      case PROVIDER_TV_EPISODE:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_episode", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_TV_SEASONS_DETAILS:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("tv_season_details", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;


      // Servers accept bulk and single inserts even though update has no case for them.
      case PROVIDER_SERVERS:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("servers", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_EPISODE:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("episode", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_DOWNLOAD:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("download", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case PROVIDER_STREAM:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("stream", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      // Subtitle offline, which has no single-segment uri, is handled here the same way as the
      // other collections.
      case PROVIDER_SUBTITLE_OFFLINE:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("subtitleoffline", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      case 3802:
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long _id = db.insert("favourites_movies", null, value);
            if (_id != -1) {
              rowsInserted++;
            }
          }
          db.setTransactionSuccessful();
          getContext().getContentResolver()
              .notifyChange(uri, null);
        } finally {
          db.endTransaction();
        }
        return rowsInserted;

      // The base ContentProvider.bulkInsert calls insert once per element, so for a code that
      // insert does not handle the first element throws UnsupportedOperationException, while an
      // empty array returns 0 without calling insert.
      default:
        return super.bulkInsert(uri, values);
    }
  }

  /**
   * TargetApi only tells lint that this override targets Honeycomb and later; it changes nothing
   * at run time.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  public void shutdown() {
    // Closes the helper's database before the base class's shutdown runs, so the helper is
    // released first.
    databaseHelper.close();
    super.shutdown();
  }
}
