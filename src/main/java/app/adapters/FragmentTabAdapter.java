/*
 * Serves a view pager its pages from two parallel public lists: fragments gives each page and the
 * page count, and titles gives the tab label at the same index.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    public FragmentTabAdapter(FragmentManager fm){
        super(fm);
    }

    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Must hold at least as many entries as fragments, or getPageTitle throws for the indices that
     * have no title.
     */
    public ArrayList<String> titles = new ArrayList<>();

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
