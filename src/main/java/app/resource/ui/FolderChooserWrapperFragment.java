/*
 * Container page that builds its base view and then adds a FolderChooserFragment, passing its own
 * arguments through unchanged so the chooser reads the same keys.
 */
package app.resource.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.search.BaseFragment2;

public class FolderChooserWrapperFragment extends BaseFragment2 {

    public static FolderChooserWrapperFragment newInstance(Bundle args) {
        FolderChooserWrapperFragment fragment = new FolderChooserWrapperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The child is added after super.onCreateView has built the container view.
        addFragment(FolderChooserFragment.newInstance(getArguments()), false);
        return view;
    }
}
