/*
 * Pager adapter that keeps fragments and their tab titles in two lists, index-aligned by every
 * method that changes them. Because getItemPosition returns POSITION_NONE, each
 * notifyDataSetChanged makes the pager drop and recreate all pages. addFragment and insertFragment
 * do not notify, so callers must do it after changing pages; clear notifies by itself.
 */
package app.course.chapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentAdapter extends FragmentStatePagerAdapter {
    public final List<Fragment> mFragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TitledFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int pos) {
        return mFragments.get(pos);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void insertFragment(int position, Fragment fragment, String title) {
        // Positions past the end are clamped to an append: inserting at 5 into 3 pages adds at 3.
        // A negative position still throws.
        if (position > mFragments.size()) position = mFragments.size();
        mFragments.add(position, fragment);
        titles.add(position, title);
    }

    public int indexOfTitle(String title) {
        // Returns the index of the first page with that title, or -1 if there is none.
        return titles.indexOf(title);
    }

    public void clear() {
        mFragments.clear();
        titles.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
