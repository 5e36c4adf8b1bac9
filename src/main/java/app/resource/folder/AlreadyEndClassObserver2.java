/*
 * Watches a loading-state wrapper around a Result and reflects it on the activity. The loading
 * view is shown while a load is in progress and hidden on success or error. Only on success is the
 * data passed, together with the resource given at construction, to the activity's result handler.
 */
package app.resource.folder;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;
import com.fanzhou.loader.Result;

import app.net.resource.Resource2;

public class AlreadyEndClassObserver2 implements Observer<Resource2<Result>> {

    public final AlreadyEndClassActivity activity;
    public final Resource resource;

    public AlreadyEndClassObserver2(AlreadyEndClassActivity activity, Resource resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> result) {
        // The three states are checked in order. A value that reports none of them leaves the
        // loading view unchanged.
        if (result.isLoading()) {
            AlreadyEndClassActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (result.isSuccess()) {
            AlreadyEndClassActivity.getLoadingView(activity).setVisibility(View.GONE);
            AlreadyEndClassActivity.handleResult(activity, result.data, resource);
        } else if (result.isError()) {
            AlreadyEndClassActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
