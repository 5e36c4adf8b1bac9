/*
 * Watches a class task request and, once it has stopped loading and succeeded with non-null data,
 * hands the result to the activity, with or without a dialog.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.fanzhou.loader.Result;

import app.net.resource.Resource2;

public class ClassTaskResultObserver3 implements Observer<Resource2<Result>> {
    public final ClassTaskActivity activity;
    /**
     * Passed unchanged to showResult, where it decides whether the result is shown in a dialog.
     */
    public final boolean showDialog;

    public ClassTaskResultObserver3(ClassTaskActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        // resource is dereferenced without a null check, so a null update throws here.
        if(!resource.isLoading()) {
            if (resource.isSuccess()) {
                Result data = resource.data;
                // A successful resource can still carry null data, and then nothing is shown.
                if (data != null) {
                    ClassTaskActivity.showResult(activity, data,showDialog);
                }
            } else if (resource.isError()) {

            }
        }
    }
}
