package app.adapters;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentTabAdapter extends b.n.b.u {

    public FragmentTabAdapter(b.n.b.p fm){
        super(fm);
    }

    /**
     * fragments and titles are parallel lists. The count comes from fragments, so every fragment
     * needs a title at the same index.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();

    @Override
    public Fragment r(int position) {
        return fragments.get(position);
    }

    @Override
    public int e() {
        return fragments.size();
    }

    @Override
    public CharSequence g(int position) {
        return titles.get(position);
    }

}
