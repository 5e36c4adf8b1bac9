/*
 * Scroll listener that asks FolderChooserFragment to update its footer each time the list's scroll
 * state changes, after the default handling runs.
 */
package app.resource.ui;

import android.support.v7.widget.RecyclerView;

public class FragmentScrollListener extends RecyclerView.OnScrollListener {
    public final FolderChooserFragment fragment;

    public FragmentScrollListener(FolderChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        FolderChooserFragment.updateFooterOf(fragment);
    }
}
