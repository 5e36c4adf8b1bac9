/*
 * Collect callback for the image viewer fragment. It disables the subscribe button when collecting
 * starts and shows the result message as a toast when collecting ends.
 */
package app.group.listener2;

import app.resource.ui.ResourceCollectHelper;
import app.common.util.ToastUtils2;
import com.fanzhou.loader.Result;

public class ResourceOperationListener implements ResourceCollectHelper.CollectCallback {
    public final ResourceSelectListener owner;

    public ResourceOperationListener(ResourceSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        TopicImageViewerFragment.getSubscribeButton(this.owner.fragment).setEnabled(false);
    }

    @Override
    public void onResult(Result result) {
        // If the fragment is finishing, the call returns before the toast, so no message appears
        // over a closing screen.
        if (this.owner.fragment.isFinishing()) {
            return;
        }
        ToastUtils2.showMessage(this.owner.fragment.getActivity(), result.getMessage());
    }
}
