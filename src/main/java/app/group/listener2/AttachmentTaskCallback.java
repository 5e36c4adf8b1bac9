/*
 * Reacts to a resource collect request from the topic body fragment: the right toolbar button is
 * disabled when the request starts, and the result message is shown and the collect state
 * refreshed when it ends.
 */
package app.group.listener2;

import app.resource.ui.ResourceCollectHelper;

import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;

public class AttachmentTaskCallback implements ResourceCollectHelper.CollectCallback {
    public final TopicBodyFragment fragment;

    public AttachmentTaskCallback(TopicBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        // Returns without touching the UI once fragment.isFinishing() reports true.
        if (fragment.isFinishing()) return;
        ToastUtils2.showMessage(fragment.getActivity(), result.getMessage());
        fragment.refreshCollectState();
    }

    @Override
    public void onStart() {
        fragment.getRightButton().setEnabled(false);
    }
}
