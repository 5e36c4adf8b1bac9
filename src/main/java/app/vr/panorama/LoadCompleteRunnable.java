/*
 * Finishes an inline-data load on the fragment's Handler: it applies the parsed result to the
 * panorama, then hides the loading view that fetchRawData showed.
 */
package app.vr.panorama;

import android.view.View;

import com.fanzhou.loader.Result;

public class LoadCompleteRunnable implements Runnable {
    public final RawDataThread owner;
    public final Result result;

    public LoadCompleteRunnable(RawDataThread owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        PanoramaFragment.handleResultFor(owner.owner, result);
        View loadingView = PanoramaFragment.getLoadingView(owner.owner);
        loadingView.setVisibility(View.GONE);
    }
}
