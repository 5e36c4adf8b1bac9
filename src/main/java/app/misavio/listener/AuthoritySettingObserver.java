/*
 * Maps the loading, success and error states of a settings request onto the activity's loading
 * view, and hands the result payload to the activity only on success.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;
import com.fanzhou.loader.Result;

import app.net.resource.Resource2;

public class AuthoritySettingObserver implements Observer<Resource2<Result>> {

    public final CourseAuthoritySettingActivity activity;

    public AuthoritySettingObserver(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        // States are tested in the order loading, success, error; a resource in none of these
        // states leaves the loading view as it was.
        if (resource.isLoading()) {
            CourseAuthoritySettingActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CourseAuthoritySettingActivity.getLoadingView(activity).setVisibility(View.GONE);
            CourseAuthoritySettingActivity.handleResult(activity, resource.data);
        } else if (resource.isError()) {
            CourseAuthoritySettingActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
