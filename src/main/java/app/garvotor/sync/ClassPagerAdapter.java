/*
 * Serves a caller-supplied list of fragments to a view pager, one page per entry, in list order.
 */
package app.garvotor.sync;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ClassPagerAdapter extends FragmentPagerAdapter{

    /**
     * Public and held as passed in. Changes to this list change the pages, but nothing here tells
     * the pager about them.
     */
    public List<Fragment> fragments;

    public ClassPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
