/*
 * Reuses the list page with a three-column GridView and its own handler and no-network notice. The
 * grid's scroll state is saved under "gridState", held in savedState after the fragment is
 * recreated, and replayed through a StateRestoreTask only once setLoaded reports that the entries
 * are back.
 */
package b.f.q.banner.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.widget.AbsListView;
import android.widget.GridView;

import b.f.q.banner.SliderView;

/**
 * The entries of a banner page in a grid; a failure shows the server's message when it gives one,
 * and the grid comes back to where it was scrolled once it is loaded again.
 */
public class PageGridFragment extends PageListFragment {

    private Parcelable savedState;

    @Override
    public Handler createHandler() {
        return new RetryLoadHandler(this);
    }

    @Override
    public Runnable createNoNetworkNotice() {
        return new NoNetworkNotice(this);
    }

    @Override
    public AbsListView createListView(Context context) {
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        return grid;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getParcelable("gridState");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // listView is null before onCreateView, so nothing is saved then.
        if (listView != null) {
            outState.putParcelable("gridState", listView.onSaveInstanceState());
        }
    }

    public void restoreState(Parcelable state) {
        listView.onRestoreInstanceState(state);
    }

    public static Context getContext(PageGridFragment fragment) {
        return fragment.getActivity();
    }

    public static SliderView getSliderView(PageGridFragment fragment) {
        return fragment.stateView;
    }

    /** Once loaded, the grid goes back to the place saved with the screen. */
    public static void setLoaded(PageGridFragment fragment, boolean loaded) {
        fragment.loaded = loaded;
        // Restoring before the entries are there would leave nothing to scroll to. The task is
        // posted so it runs after the grid takes the new items, and savedState is cleared so the
        // restore happens only once.
        if (loaded && fragment.savedState != null) {
            fragment.listView.post(new StateRestoreTask(fragment, fragment.savedState));
            fragment.savedState = null;
        }
    }
}
