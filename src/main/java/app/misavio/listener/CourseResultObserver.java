/*
 * Updates the PPT list fragment from the state of a course request. While loading, it shows the
 * loading view. On success, it branches on the response's result code and then hides the loading
 * view. On error, it only hides the loading view.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import java.util.ArrayList;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

public class CourseResultObserver implements Observer<Resource2<CourseBaseResponse>> {

    public final ArrayList list;
    public final ClassPptListFragment panel;

    public CourseResultObserver(ClassPptListFragment panel, ArrayList photoArrayList) {
        this.panel = panel;
        this.list = photoArrayList;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            ClassPptListFragment.getLoadingView(panel).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // Result code 1 applies the constructor's list with the flag false, and codes 2 and 3
            // pass the whole resource and the list on. Any other code shows the payload's error
            // message, while a null payload shows nothing.
            if (resource.data != null && resource.data.getResult() == 1) {
                ClassPptListFragment.applyPhotos(panel, list, false);
            } else if (resource.data != null && (resource.data.getResult() == 2 || resource.data.getResult() == 3)) {
                if (resource.data != null) {
                    ClassPptListFragment.applyResponse(panel, resource, list);
                }
            } else {
                if (resource.data != null) {
                    ToastUtils2.showToast(panel.getContext(), resource.data.getErrorMsg());
                }
            }
            ClassPptListFragment.getLoadingView(panel).setVisibility(View.GONE);
        } else if (resource.isError()) {
            ClassPptListFragment.getLoadingView(panel).setVisibility(View.GONE);
        }
    }
}
