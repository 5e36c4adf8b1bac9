/*
 * Drives a class task request's UI. The loading view is shown while loading and hidden on success
 * or error, and on success a non-null result is handed to the activity together with the list
 * given at construction.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.fanzhou.loader.Result;

import java.util.ArrayList;

import app.net.resource.Resource2;

public class ClassTaskObserver2 implements Observer<Resource2<Result>> {

    /**
     * Raw list from the creator, passed unchanged into every handleResult call; this observer
     * itself never modifies it.
     */
    public final ArrayList list;
    public final ClassTaskActivity activity;

    public ClassTaskObserver2(ClassTaskActivity activity, ArrayList photoArrayList) {
        this.activity = activity;
        this.list = photoArrayList;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
            Result result = resource.data;
            if (result != null) {
                ClassTaskActivity.handleResult(activity, result, list);
            }
        } else if (resource.isError()) {
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
