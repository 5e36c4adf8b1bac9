/*
 * Container that fills its base layout with one CourseListFragment built from the host's own
 * arguments, so a "folder" argument given to the host reaches the list. A new child is created on
 * each onCreateView and kept in listFragment.
 */
package app.resource.folder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.search.BaseFragment2;

public class CourseListHostFragment extends BaseFragment2 {

    public CourseListFragment listFragment;

    public CourseListHostFragment() {
        // Required empty public constructor
    }

    public static CourseListHostFragment newInstance(Bundle args) {
        CourseListHostFragment fragment = new CourseListHostFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        listFragment = CourseListFragment.newInstance(getArguments());
        showFragment(listFragment, false);
        return contentView;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public CourseListFragment getListFragment() {
        return listFragment;
    }
}
