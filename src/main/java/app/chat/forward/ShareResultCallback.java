/*
 * Reacts to the collect result of a resource: status 1 starts the conversation forward on a new
 * thread and closes the activity with RESULT_OK.
 */
package app.chat.forward;

import android.app.Activity;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollectHelper;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

public class ShareResultCallback implements ResourceCollectHelper.CollectCallback {

    public final ResourceForwardCallback presenter;
    public final Resource resource;

    public ShareResultCallback(ResourceForwardCallback presenter, Resource resource) {
        this.presenter = presenter;
        this.resource = resource;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Result result) {
        // A finishing activity gets no forward and no toast.
        if (presenter.activity.isFinishing()) {
            return;
        }
        if (result.getStatus() == 1) {
            new Thread(new ShareResourceTask(this)).start();
            presenter.activity.setResult(Activity.RESULT_OK);
            presenter.activity.finish();
        }
        // The result's message is toasted for success and failure alike; on success this runs
        // after finish().
        ToastUtils2.showToast(presenter.activity, result.getMessage());
    }
}
