/*
 * Drives the course authority setting screen from a lifecycle observer of request states. The
 * activity's loading view is shown while a request is loading and hidden once it succeeds or
 * fails, and only a success passes its Result to showResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;
import com.fanzhou.loader.Result;

public class CourseAuthorityObserver implements Observer<Resource2<Result>> {

    public final CourseAuthoritySettingActivity activity;

    public CourseAuthorityObserver(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            CourseAuthoritySettingActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // The loading view is hidden before showResult runs, so the result appears without the
            // loading view over it.
            CourseAuthoritySettingActivity.getLoadingView(activity).setVisibility(View.GONE);
            CourseAuthoritySettingActivity.showResult(activity, resource.data);
        } else if (resource.isError()) {
            // An error only hides the loading view and passes nothing on to the activity.
            CourseAuthoritySettingActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
