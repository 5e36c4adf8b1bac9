/*
 * Shows the server message from a CloudBaseResponse as a toast on the given activity.
 */
package app.course.attach;

import android.app.Activity;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;

import app.common.util.ToastUtils2;

public class CloudResponseCallback implements retrofit2.Callback<CloudBaseResponse> {
    public final ResourceSyncManager host;
    public final Activity activity;

    public CloudResponseCallback(ResourceSyncManager host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<CloudBaseResponse> call, retrofit2.Response<CloudBaseResponse> response) {
        // A null body, which Retrofit gives for non-success HTTP codes, shows nothing.
        CloudBaseResponse content = response.body();
        if (content != null) {
            // Both outcomes show the same message text, so the toast does not signal whether
            // result was true.
            if (content.getResult()) {
                ToastUtils2.showToast(activity, content.getMsg());
            } else {
                ToastUtils2.showToast(activity, content.getMsg());
            }
        }
    }

    /**
     * Network failures are ignored, and the user sees no toast.
     */
    @Override
    public void onFailure(retrofit2.Call<CloudBaseResponse> call, Throwable throwable) {
    }
}
