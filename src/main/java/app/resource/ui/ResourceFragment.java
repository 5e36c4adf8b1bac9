/*
 * Container fragment that lets BaseFragment2 build its view and then shows a ResourceListFragment
 * built from the same arguments. Callers create it with newInstance so the argument bundle reaches
 * the child list.
 */
package app.resource.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.search.BaseFragment2;

public class ResourceFragment extends BaseFragment2 {

    public static ResourceFragment newInstance(Bundle args) {
        ResourceFragment fragment = new ResourceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ResourceListFragment fragment = ResourceListFragment.newInstance(getArguments());
        // Runs on every onCreateView, so each view recreation creates and shows a new
        // ResourceListFragment.
        showFragment(fragment, false);
        return view;
    }
}
