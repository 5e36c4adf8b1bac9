/*
 * Reacts to a resource cache operation for one resource. onStart and onSucceeded do nothing.
 * onFailed closes the activity with RESULT_OK and a result intent that names the first resource.
 */
package app.chat.forward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.resource.ui.ResourceCache;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.common.util.ToastUtils2;

public class ForwardShareResultCallback implements ResourceCache.OperationCallback {
    public final ForwardActivity activity;
    public final Resource resource;

    public ForwardShareResultCallback(ForwardActivity activity, Resource resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceeded(Context context, List<Resource> resources, boolean exists, String message) {

    }

    @Override
    public void onFailed(Context context, List<Resource> resources, boolean exists, String message) {
        // When exists is true, the resource is forwarded on a background thread and the message is
        // toasted. Only in this branch does a finishing activity return before the result is set.
        if (exists) {
            new Thread(new ContextSaveRunnable(this, context)).start();
            if (activity.isFinishing()) return;
            ToastUtils2.show(activity, message);
        }

        Bundle data = new Bundle();
        // With a null or empty list the bundle stays empty, so the result intent gets no aid or
        // target extras.
        if (resources != null && !resources.isEmpty()) {
            data.putString("aid", resources.get(0).getKey());
            data.putString("target", "shufang");
        }
        ForwardActivity.getResultIntent(activity).putExtras(data);
        activity.setResult(Activity.RESULT_OK, ForwardActivity.getResultIntent(activity));
        activity.finish();
    }
}
