/*
 * Collect callback for ResourceCallbackAdapter. On start it disables the detail fragment's collect
 * button; on result it toasts the message and updates the collect state.
 */
package app.notice.ui;

import app.resource.ui.ResourceCollectHelper;

import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;

public class ResourceActionCallback implements ResourceCollectHelper.CollectCallback {
    public final ResourceCallbackAdapter owner;

    public ResourceActionCallback(ResourceCallbackAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result r) {
        // Returns early while the fragment is finishing, so no toast or view update touches a
        // closing screen.
        if (owner.owner.fragment.isFinishing()) return;
        ToastUtils2.showToast(owner.owner.fragment.getActivity(), r.getMessage());
        NoticeDetailFragment.updateCollectState(owner.owner.fragment);
    }

    @Override
    public void onStart() {
        NoticeDetailFragment.getCollectButton(owner.owner.fragment).setEnabled(false);
    }
}
