/*
 * Creates a bare list view and publishes it in a static field, replaced on each view creation. No
 * layout manager is set here, and the list shows nothing until one is attached.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Online tab of the subtitle panel: the list the player fills with the search result by language.
 */
public class OnlineSubtitleFragment extends Fragment {
    public static RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        return recyclerView;
    }
}
