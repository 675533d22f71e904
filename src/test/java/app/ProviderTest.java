/*
 * Checks the content provider behind FilmContract's URIs through the application ContentResolver,
 * with Robolectric giving each test a fresh application and database. values turns alternating key
 * and value strings into ContentValues, and count queries a URI and closes its cursor. The tests
 * cover insert, bulkInsert, query, update and delete on table and item URIs, the MIME types for
 * both kinds of URI, and the failures for a bad column and an unknown path.
 */
package app;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.film.FilmContract;

/** J16: Grahini_MovieProvider over the DatabaseHelper schema. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    static ContentValues values(String... pairs) {
        ContentValues v = new ContentValues();
        // pairs must have an even length; an odd count makes pairs[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) v.put(pairs[i], pairs[i + 1]);
        return v;
    }

    int count(Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void operationsOnTableAndItemUris() {
        Uri movies = FilmContract.MoviesTable.contentUri;
        // bulkInsert returns the number of rows inserted, here 2.
        assertEquals(2, resolver.bulkInsert(movies, new ContentValues[]{values("id", "a", "title", "A"), values("id", "b", "title", "B")}));
        // An item URI is the table URI plus the row's id value; "a" matches the id column.
        Uri one = Uri.withAppendedPath(movies, "a");
        try (Cursor c = resolver.query(one, new String[]{"title"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("A", c.getString(0));
        }
        assertEquals(1, resolver.update(one, values("title", "A2"), null, null));
        assertEquals(1, resolver.delete(one, null, null));
        // After updating and deleting "a", only row "b" remains.
        assertEquals(1, count(movies));

        Uri download = FilmContract.DownloadTable.contentUri;
        Uri row = resolver.insert(download, values("id_download", "5", "title", "T", "status", "0"));
        // The returned URI ends in the new row's number, 1, not in id_download 5.
        assertEquals(download.toString() + "/1", row.toString());
        // For downloads, the item URI is matched on id_download, so /5 updates the row just
        // inserted.
        assertEquals(1, resolver.update(Uri.withAppendedPath(download, "5"), values("status", "1"), null, null));
        try (Cursor c = resolver.query(download, new String[]{"status"}, "id_download = ?", new String[]{"5"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("1", c.getString(0));
        }
        assertEquals(1, resolver.bulkInsert(FilmContract.CastsTable.contentUri, new ContentValues[]{values("movie_id", "a", "name", "N")}));
        // For casts, the item URI selects by movie_id, so /a counts the single cast row of movie
        // "a".
        assertEquals(1, count(Uri.withAppendedPath(FilmContract.CastsTable.contentUri, "a")));
        assertNotNull(resolver.insert(FilmContract.SubtitleOfflineTable.contentUri, values("videoId", "v", "fileName", "f.srt")));

        // A table URI yields a dir type and a URI with an appended id yields an item type.
        assertEquals("vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/download", resolver.getType(download));
        assertEquals("vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/movies", resolver.getType(one));
        Uri crew = FilmContract.TvEpisodeCrewTable.contentUri;
        assertEquals("vnd.android.cursor.dir/com.lorlaza.hdAnimationNovies/tv_episode_crew", resolver.getType(crew));
        assertEquals("vnd.android.cursor.item/com.lorlaza.hdAnimationNovies/tv_episode_crew", resolver.getType(Uri.withAppendedPath(crew, "7")));
    }

    @Test
    public void failedInsertAndUnknownUri() {
        try {
            // An unknown column makes insert throw SQLException, and no row is left behind.
            resolver.insert(FilmContract.DownloadTable.contentUri, values("no_such_column", "x"));
            fail();
        } catch (SQLException expected) {
        }
        assertEquals(0, count(FilmContract.DownloadTable.contentUri));
        try {
            // A path the provider does not match throws UnsupportedOperationException.
            resolver.query(Uri.withAppendedPath(FilmContract.contentUri, "nothing"), null, null, null, null);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
