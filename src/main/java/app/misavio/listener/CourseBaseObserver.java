/*
 * Reflects a course-base request in a ClassPptListFragment. Loading shows the fragment's loading
 * view. On success with result 1, the response's msg and the items list are passed to showItems;
 * any other successful result shows the response's error message as a toast. Both success and
 * error hide the loading view.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import java.util.ArrayList;

public class CourseBaseObserver implements Observer<Resource2<CourseBaseResponse>> {
    private final ClassPptListFragment host;
    private final ArrayList items;

    CourseBaseObserver(ClassPptListFragment host, ArrayList items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            ClassPptListFragment.getLoadingView(host).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // Only result 1 counts as data to show; other codes fall through to the error toast.
            if (resource.data != null && resource.data.getResult() == 1) {
                if (resource.data != null) {
                    ClassPptListFragment.showItems(host,
                            resource.data.getMsg(), items);
                }
            } else if (resource.data != null) {
                ToastUtils2.showToast(host.getContext(), resource.data.getErrorMsg());
            }
            // The loading view is hidden whether or not the result was 1.
            ClassPptListFragment.getLoadingView(host).setVisibility(View.GONE);
        } else if (resource.isError()) {
            ClassPptListFragment.getLoadingView(host).setVisibility(View.GONE);
        }
    }
}
