/*
 * Only inflates its layout. It keeps no state and fills nothing itself, so the list inside is
 * populated by code outside this class.
 */
package app.anime.core.main.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorlaza.hdAnimationNovies.R;

/**
 * Holds animeSearchList, which the main screen's SearchTask fills.
 */
public class SearchFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.muladhara_fragment_search, container, false);
    }
}
