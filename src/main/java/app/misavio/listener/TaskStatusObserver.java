/*
 * Observes the state of a request about one ClassTask and updates ResourceFetchTask: the loading
 * view is shown while loading and hidden once the request ends. On success, a result of 1 shows
 * the returned message and removes the task from the list, and any other result shows the error
 * message.
 */
package app.misavio.listener;

import app.misavio.mobile.course.mission.ResourceFetchTask;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import app.common.util.ToastUtils2;
import com.elnoren.mobile.misavio.ClassTask;
import com.fanzhou.loader.SimpleData;

public class TaskStatusObserver implements Observer<Resource2<SimpleData>> {
    public final ResourceFetchTask fragment;
    public final ClassTask task;

    public TaskStatusObserver(ResourceFetchTask fragment, ClassTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onChanged(@Nullable Resource2<SimpleData> simpleDataResource) {
        if (simpleDataResource.isLoading()) {
            ResourceFetchTask.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (simpleDataResource.isSuccess()) {
            ResourceFetchTask.getLoadingView(fragment).setVisibility(View.GONE);
            // Success with null data only hides the loading view and shows no message.
            if (simpleDataResource.data != null) {
                if (simpleDataResource.data.getResult() == 1) {
                    ToastUtils2.showText(fragment.getContext(), simpleDataResource.data.getMsg());
                    // Removal follows the message and happens only for result 1, so a request with
                    // any other result leaves the task in the list.
                    ResourceFetchTask.removeFromList(fragment,task);
                } else {
                    ToastUtils2.showText(fragment.getContext(), simpleDataResource.data.getErrorMsg());
                }
            }
        } else if (simpleDataResource.isError()) {
            ResourceFetchTask.getLoadingView(fragment).setVisibility(View.GONE);
            // On error, a message is shown only when data came back with the error.
            if (simpleDataResource.data != null) {
                ToastUtils2.showText(fragment.getContext(), simpleDataResource.data.getErrorMsg());
            }
        }
    }
}
