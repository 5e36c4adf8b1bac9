/*
 * Observes the state of a create-course request and updates CreateCourseActivity to match. Loading
 * shows the activity's loading view. Success hides it and passes the Result to handleCreateResult.
 * Error only hides it.
 */
package app.resource.folder;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.fanzhou.loader.Result;

import app.net.resource.Resource2;

public class CreateCourseObserver implements Observer<Resource2<Result>> {

    // <editor-fold desc="Members">
    public final CreateCourseActivity activity;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public CreateCourseObserver(CreateCourseActivity activity) {
        this.activity = activity;
    }
    // </editor-fold>

    // <editor-fold desc="Implements Observer">

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        // A null resource throws here despite @Nullable; each branch assumes a non-null wrapper.
        if (resource.isLoading()) {
            // The view stays visible until a later success or error state arrives. Any other state
            // leaves it unchanged.
            CreateCourseActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CreateCourseActivity.getLoadingView(activity).setVisibility(View.GONE);
            // The view is hidden before the result is handled, so the handler runs with the
            // loading view already gone. resource.data may be whatever the request produced,
            // including null.
            CreateCourseActivity.handleCreateResult(activity, resource.data);
        } else if (resource.isError()) {
            // An error gives no feedback here beyond hiding the loading view.
            CreateCourseActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
    // </editor-fold>
}
