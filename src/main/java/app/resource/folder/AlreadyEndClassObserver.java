/*
 * Drives the loading state of an AlreadyEndClassActivity from a LiveData-style stream of Resource2
 * results. While loading, the activity's loading view is shown. On success or error it is hidden,
 * and on success the result's data is also handed to showResult.
 */
package app.resource.folder;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;
import com.fanzhou.loader.Result;

public class AlreadyEndClassObserver implements Observer<Resource2<Result>> {
    private final AlreadyEndClassActivity activity;

    public AlreadyEndClassObserver(AlreadyEndClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> result) {
        if (result.isLoading()) {
            AlreadyEndClassActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (result.isSuccess()) {
            AlreadyEndClassActivity.getLoadingView(activity).setVisibility(View.GONE);
            AlreadyEndClassActivity.showResult(activity, result.data);
        } else if (result.isError()) {
            // On error, hiding the loading view is the only reaction. A state that is none of
            // loading, success or error leaves the view as it was.
            AlreadyEndClassActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
