package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import app.common.util.ToastUtils2;
import com.elnoren.mobile.misavio.ClassTask;
import com.fanzhou.loader.SimpleData;

/**
 * Watches a task status request; on success with result 1 the task is dropped from the list.
 */
public class TaskStatusObserver implements Observer<Resource2<SimpleData>> {
    public final PersonalMissionFragment fragment;
    public final ClassTask task;

    public TaskStatusObserver(PersonalMissionFragment fragment1, ClassTask task1) {
        fragment = fragment1;
        task = task1;
    }

    @Override
    public void onChanged(@Nullable Resource2<SimpleData> simpleDataResource) {
        // Dereferenced without a null check although the parameter is marked nullable.
        if (simpleDataResource.isLoading()) {
            PersonalMissionFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (simpleDataResource.isSuccess()) {
            PersonalMissionFragment.getLoadingView(fragment).setVisibility(View.GONE);
            if (simpleDataResource.data != null) {
                // Result 1 means success and shows the server message; any other value shows the
                // error message instead.
                if (simpleDataResource.data.getResult() == 1) {
                    ToastUtils2.showText(fragment.getContext(), simpleDataResource.data.getMsg());
                    PersonalMissionFragment.removeFromList(fragment,task);
                } else {
                    ToastUtils2.showText(fragment.getContext(), simpleDataResource.data.getErrorMsg());
                }
            }
        } else if (simpleDataResource.isError()) {
        }
    }
}
