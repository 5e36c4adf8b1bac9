/*
 * Observes the state of a request about one ClassPPT and drives ClassPptListFragment's loading
 * view from it: shown while loading, hidden on success or error. Only success applies the
 * response, through applyTopToggle with the same ppt captured when the observer was made.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

public class CoursePptObserver implements Observer<Resource2<CourseBaseResponse>> {
    public final ClassPptListFragment fragment;
    public final ClassPPT ppt;

    public CoursePptObserver(ClassPptListFragment fragment, ClassPPT ppt) {
        this.fragment = fragment;
        this.ppt = ppt;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> courseBaseResponseResource) {
        if (courseBaseResponseResource.isLoading()) {
            ClassPptListFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (courseBaseResponseResource.isSuccess()) {
            // The response is applied before the loading view is hidden, so the loading view stays
            // visible until applyTopToggle returns.
            ClassPptListFragment.applyTopToggle(fragment,courseBaseResponseResource,ppt);
            ClassPptListFragment.getLoadingView(fragment).setVisibility(View.GONE);
        } else if (courseBaseResponseResource.isError()) {
            ClassPptListFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
