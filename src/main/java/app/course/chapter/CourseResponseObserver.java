/*
 * Observer that turns each state of a course request into UI changes on the preparation screen.
 * Loading shows the loading view. Success shows the response message, when there is a body, and
 * hides the loading view. Error only hides the loading view.
 */
package app.course.chapter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

public class CourseResponseObserver implements Observer<Resource2<CourseBaseResponse>> {
  public final CoursePreparationListActivity activity;

  public CourseResponseObserver(CoursePreparationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
    // The states are checked in the order loading, success, error. A resource matching none of
    // them changes nothing, so the loading view stays as it was.
    if (resource.isLoading()) {
      CoursePreparationListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    } else if (resource.isSuccess()) {
      // A null body takes the first branch and shows no toast; both branches
      // show the same message.
      if (resource.data == null || resource.data.isStatus()) {
        if (resource.data != null) {
          ToastUtils2.showToast(activity, resource.data.getMsg());
        }
      } else {
        ToastUtils2.showToast(activity, resource.data.getMsg());
      }
      // The loading view is hidden after the toast, whichever branch ran.
      CoursePreparationListActivity.getLoadingView(activity).setVisibility(View.GONE);
    } else if (resource.isError()) {
      CoursePreparationListActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
  }
}
