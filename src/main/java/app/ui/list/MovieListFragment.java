/*
 * Fragment that inflates the related-items grid and starts its search. SearchTask later reaches
 * the grid through the listener, which holds this fragment.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.hdAnimationNovies.Grahini_Common_GG.Grahini_GridLayoutManager_GG;
import com.lorlaza.hdAnimationNovies.R;

import app.adapters.MovieGridAdapter;
import app.remote.task.SearchTask;

/**
 * Grid of the items related to the one on the detail screen. The arguments "query" and "alias"
 * go to SearchTask, which fills the static views below.
 */
public class MovieListFragment extends Fragment {

    /**
     * These are static so other classes can reach the views without a fragment reference. Each new
     * fragment replaces them, so they always belong to the fragment created last.
     */
    public static View progressBar;
    public static RecyclerView recyclerView;

    /**
     * Of these fields, onCreateView sets only itemSpacing. The others are left for the search and
     * layout code that receives this fragment.
     */
    public MovieGridAdapter adapter;
    public Grahini_GridLayoutManager_GG layoutManager;
    public RecyclerView.ItemDecoration itemDecoration;
    public int itemSpacing;
    public int shortSide;
    public int spanCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grahini_fragment_movie_list, container, false);
        progressBar = view.findViewById(R.id.progress_list);
        recyclerView = view.findViewById(R.id.rcv_list);
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.grahini_grid_spacing);
        SearchTask task = new SearchTask(getActivity());
        // The listener is set before execute so it is already in place when the task delivers
        // results.
        task.listener = new SearchResultsListener(this);
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // bundle. The task receives "1", the query and the alias, in that order.
        task.execute("1", getArguments().getString("query"), getArguments().getString("alias"));
        return view;
    }
}
