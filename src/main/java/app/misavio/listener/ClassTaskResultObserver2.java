/*
 * Observes the result-loading resource for the class task screen. The result progress view is
 * shown while loading and hidden on success or error, and a successful, non-null result goes to
 * the activity.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.fanzhou.loader.Result;

import app.net.resource.Resource2;

public class ClassTaskResultObserver2 implements Observer<Resource2<Result>> {

    public final ClassTaskActivity activity;

    public ClassTaskResultObserver2(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> result) {
        if (result.isLoading()) {
            ClassTaskActivity.getResultProgressView(activity).setVisibility(View.VISIBLE);
        } else if (result.isSuccess()) {
            ClassTaskActivity.getResultProgressView(activity).setVisibility(View.GONE);
            // A success with no data still hides the spinner but skips handleResult, so the
            // activity never receives a null result from here.
            if (result.data != null) {
                ClassTaskActivity.handleResult(activity, result.data);
            }
        } else if (result.isError()) {
            ClassTaskActivity.getResultProgressView(activity).setVisibility(View.GONE);
        }
    }
}
