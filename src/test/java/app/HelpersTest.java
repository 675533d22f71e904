/*
 * Calls adapter and time-bar helper classes directly on a plain Activity. movies() builds
 * placeholder Movie lists, and show() attaches an adapter to a RecyclerView that is measured and
 * laid out by hand so its view holders exist. The clicks list collects the positions the listeners
 * report, and each test compares it with the expected positions.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.lorlaza.hdAnimationNovies.R;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ItemClickListener;
import app.adapters.LastItemFocusListener;
import app.adapters.MovieCursorAdapter;
import app.adapters.MovieGridAdapter;
import app.adapters.MovieRowAdapter;
import app.models.Movie;
import app.ui.timebar.ControllerRefreshTask;
import app.ui.timebar.TimeBarHideTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** J25: the helpers no screen uses, each called as its body says. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity and an
     * empty clicks list.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<Integer> clicks = new ArrayList<>();

    static ArrayList<Movie> movies(int n) {
        ArrayList<Movie> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Only the first two values vary ("Movie i" and "mi"); the rest are fixed filler
            // strings.
            list.add(new Movie("Movie " + i, "m" + i, "", "", "", "", "", "false", "", "", "", "", "", "", "", "", "", "", "", ""));
        }
        return list;
    }

    /**
     * Without this manual measure and layout the RecyclerView would create no view holders, and
     * findViewHolderForAdapterPosition would return null. At 5000 px tall, all three rows used
     * here are laid out.
     */
    RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    @Test
    public void timeBarTasks() {
        DefaultTimeBar bar = new DefaultTimeBar(activity, null);
        new TimeBarHideTask(bar).run();
        // scrubberScale is private in DefaultTimeBar, so it is read by reflection. A value of 0
        // means the hide task shrank the scrubber.
        assertEquals(0f, (float) ReflectionHelpers.getField(bar, "scrubberScale"), 0f);
        int[] refreshes = {0};
        ControllerRefreshTask task = new ControllerRefreshTask(() -> refreshes[0]++);
        task.run();
        task.run();
        // Each run calls the given runnable once, so two runs give 2.
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void cursorAdapterBindsPosterAndVote() {
        // The adapter reads vote and poster by column name. The other columns only fill the
        // cursor's shape.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "a", "b", "c", "d", "e", "vote", "poster"});
        cursor.addRow(new Object[]{1, "", "", "", "", "", "7.5", "http://127.0.0.1:9/poster.png"});
        cursor.moveToFirst();
        // Picasso takes its context from this provider, so it must be set up before the adapter
        // loads the poster.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MovieCursorAdapter adapter = new MovieCursorAdapter(activity, null, 0);
        View cell = adapter.newView(activity, cursor, new FrameLayout(activity));
        adapter.bindView(cell, activity, cursor);
        assertEquals("7.5", ((TextView) cell.findViewById(R.id.vote_text)).getText().toString());
        // Right after binding, the poster still shows the default drawable, because the image
        // request has not completed.
        assertEquals(R.drawable.grahini_default_movie,
                shadowOf(((MovieCursorAdapter.PosterHolder) cell.getTag()).posterView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rowAdapterReportsClicksAndFocus() {
        MovieRowAdapter adapter = new MovieRowAdapter(activity, movies(3));
        adapter.clickListener = clicks::add;
        RecyclerView list = show(adapter);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        second.performClick();
        second.getOnFocusChangeListener().onFocusChange(second, true);
        // Only the click adds to the list. The focus change updates focusedPosition and reports
        // nothing.
        assertEquals(List.of(1), clicks);
        assertEquals(1, adapter.focusedPosition);
    }

    @Test
    public void gridHolderListeners() {
        MovieGridAdapter adapter = new MovieGridAdapter(R.layout.grahini_row_third, activity, movies(3), 2);
        RecyclerView list = show(adapter);
        MovieGridAdapter.MovieGridHolder last = (MovieGridAdapter.MovieGridHolder) list.findViewHolderForAdapterPosition(2);
        // On the last holder, focus sets the next-right target to rcv_second, so moving right
        // leaves this grid.
        new LastItemFocusListener(adapter, last).onFocusChange(last.itemView, true);
        assertEquals(R.id.rcv_second, last.itemView.getNextFocusRightId());
        adapter.listener = clicks::add;
        new ItemClickListener(adapter, last).onClick(last.itemView);
        // ItemClickListener reports the holder's adapter position, which is 2 for the last of
        // three movies.
        assertEquals(List.of(2), clicks);
    }
}
