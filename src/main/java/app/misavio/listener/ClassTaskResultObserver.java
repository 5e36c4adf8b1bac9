/*
 * Tracks a class task request on the activity: the loading view shows while loading and hides once
 * the request succeeds or fails.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.fanzhou.loader.Result;

public class ClassTaskResultObserver implements Observer<Resource2<Result>> {
    public final ClassTaskActivity activity;

    public ClassTaskResultObserver(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // Here the loading view is hidden before the result goes to handleResult, so the
            // spinner is already gone while it runs; errors only hide it.
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
            ClassTaskActivity.handleResult(activity, resource);
        } else if (resource.isError()) {
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
