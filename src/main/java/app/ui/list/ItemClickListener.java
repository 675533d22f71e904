/*
 * Turns a tap in the related grid into a detail screen for the tapped item.
 */
package app.ui.list;

import android.content.Intent;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DetailNewsActivity_GG;

import app.models.Movie;
import app.utils.OnItemClickListener;

/**
 * A related item opens its own detail screen.
 */
public class ItemClickListener implements OnItemClickListener {
    public final SearchResultsListener listener;

    public ItemClickListener(SearchResultsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the adapter's movies list, so it must come from the adapter that is
        // bound right now.
        Movie movie = listener.fragment.adapter.movies.get(position);
        // Only the alias and the name travel in the extras. getActivity() is null once the
        // fragment is detached, so this needs a tap made while the fragment is still attached.
        Intent intent = new Intent(listener.fragment.getActivity(), Grahini_DetailNewsActivity_GG.class);
        intent.putExtra("alias", movie.alias);
        intent.putExtra("title", movie.name);
        listener.fragment.startActivity(intent);
    }
}
