/*
 * Collect callback that shows the server's message as a toast once saving the note as a resource
 * ends; the activity is reached through the owner's parent presenter.
 */
package app.note.detail;

import android.app.Activity;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollectHelper;

import com.fanzhou.loader.Result;

/**
 * The note, saved as a resource into the chosen folder: the server's answer is shown as a toast
 * (nothing once the screen is gone).
 */
public class ResourceActionCallback2 implements ResourceCollectHelper.CollectCallback {
    public final ResourceSelectCallback2 owner;

    public ResourceActionCallback2(ResourceSelectCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result result) {
        Activity activity = owner.parent.presenter.getActivity();
        // The toast is skipped when isContextInvalid rejects the activity, so no message is shown
        // after the screen is gone.
        if (ImageLoader.isContextInvalid(activity)) {
            return;
        }
        ToastUtils2.showMessage(activity, result.getMessage());
    }

    @Override
    public void onStart() {
    }
}
