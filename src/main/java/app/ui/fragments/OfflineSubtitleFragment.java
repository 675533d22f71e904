/*
 * Creates the list view in code and publishes it through a static field. The field is replaced
 * each time the view is created.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.views.SubtitleRefresher;

/**
 * Offline tab of the subtitle panel: the subtitles saved for this movie.
 */
public class OfflineSubtitleFragment extends Fragment {
    public static RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // refresh is called after the static field and the layout manager are set, because a
        // RecyclerView without a layout manager lays out no items.
        SubtitleRefresher.refresh();
        return recyclerView;
    }
}
