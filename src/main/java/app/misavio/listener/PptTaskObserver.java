/*
 * Observes the CourseBaseResponse resource for one PPT in EditAllPptTaskActivity and drives its
 * loading view. The view is shown while loading. On success handleSuccess processes the response
 * with the PPT and the view is hidden; on error the view is hidden.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

public class PptTaskObserver implements Observer<Resource2<CourseBaseResponse>> {
    public final EditAllPptTaskActivity activity;

    public final ClassPPT ppt;

    public PptTaskObserver(EditAllPptTaskActivity activity, ClassPPT ppt) {
        this.activity = activity;
        this.ppt = ppt;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> s) {
        if (s.isLoading()) {
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (s.isSuccess()) {
            // The response is handled before the loading view is hidden, so the indicator stays up
            // until that work finishes.
            EditAllPptTaskActivity.handleSuccess(activity, s, ppt);
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        } else if (s.isError()) {
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
