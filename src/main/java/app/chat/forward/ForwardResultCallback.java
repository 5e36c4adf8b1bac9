/*
 * Handles the result of collecting one resource. onStart does nothing, and all work happens in
 * onResult after the finishing check.
 */
package app.chat.forward;

import android.app.Activity;

import app.resource.ui.ResourceCollectHelper;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;

public class ForwardResultCallback implements ResourceCollectHelper.CollectCallback {
    public final ForwardActivity activity;
    public final Resource resource;

    public ForwardResultCallback(ForwardActivity activity, Resource resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Result result) {
        if (activity.isFinishing()) return;
        // On status 1 the resource is also forwarded on a background thread, then RESULT_OK is set
        // and the activity finishes. The result message is toasted for every status.
        if (result.getStatus() == 1) {
            new Thread(new ForwardSaveRunnable(this)).start();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        ToastUtils2.show(activity, result.getMessage());
    }
}
