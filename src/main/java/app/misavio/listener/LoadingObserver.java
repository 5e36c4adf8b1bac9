/*
 * Observer for class task data that drives the loading view of a ClassPptListFragment from the
 * resource state. While loading, the view is shown unless hideWhenLoading is set. On success with
 * result 1 the resource goes to handleTaskData; any other success shows the error message as a
 * toast. Success and error both end with the view hidden.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ClassTaskData;

import app.net.resource.Resource2;
import app.common.util.ToastUtils2;

public class LoadingObserver implements Observer<Resource2<ClassTaskData>> {
    public final ClassPptListFragment owner;
    public final boolean hideWhenLoading;

    public LoadingObserver(ClassPptListFragment owner, boolean hideWhenLoading) {
        this.owner = owner;
        this.hideWhenLoading = hideWhenLoading;
    }

    @Override
    public void onChanged(@Nullable Resource2<ClassTaskData> resource) {
        if (resource.isLoading()) {
            if (hideWhenLoading) {
                ClassPptListFragment.getLoadingView(owner).setVisibility(View.GONE);
            } else {
                ClassPptListFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
            }
        } else if (resource.isSuccess()) {
            // Only result 1 is passed on. A success with null data shows nothing and only hides
            // the view.
            if (resource.data != null && resource.data.getResult() == 1) {
                ClassPptListFragment.handleTaskData(owner, resource);
            } else {
                if (resource.data != null) {
                    ToastUtils2.showText(owner.getContext(), resource.data.getErrorMsg());
                }
            }
            ClassPptListFragment.getLoadingView(owner).setVisibility(View.GONE);
        } else if (resource.isError()) {
            ClassPptListFragment.getLoadingView(owner).setVisibility(View.GONE);
        }
    }
}
