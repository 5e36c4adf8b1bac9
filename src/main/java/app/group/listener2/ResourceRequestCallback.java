/*
 * Reacts to a resource collect request for the topic detail fragment, which it reaches through the
 * open callback's parent owner. The reply view is disabled on start. On a result, the message is
 * toasted and the collect button updated.
 */
package app.group.listener2;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollectHelper;

import com.fanzhou.loader.Result;

public class ResourceRequestCallback implements ResourceCollectHelper.CollectCallback {
    public final ResourceOpenCallback callback;

    public ResourceRequestCallback(ResourceOpenCallback resourceOpenCallback) {
        this.callback = resourceOpenCallback;
    }

    public void onStart() {
        TopicDetailFragment.getReplyTextView(this.callback.parent.owner).setEnabled(false);
    }

    public void onResult(Result result) {
        // Once the fragment is finishing, neither the toast nor the button update runs.
        if (!this.callback.parent.owner.isFinishing()) {
            ToastUtils2.showMessage(this.callback.parent.owner.getActivity(), result.getMessage());
            TopicDetailFragment.runUpdateCollectButton(this.callback.parent.owner);
        }
    }
}
