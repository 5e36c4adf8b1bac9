/*
 * Collect callback for NoticeReceiverFragment: onStart disables the collect button, and onResult
 * shows the result message as a toast and then updates the collect state.
 */
package app.notice.ui;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollectHelper;

import com.fanzhou.loader.Result;

public class SubmitResultCallback implements ResourceCollectHelper.CollectCallback {
    public final NoticeReceiverFragment fragment;

    public SubmitResultCallback(NoticeReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        // Results that arrive while the fragment is finishing are dropped, so neither the toast
        // nor the state update runs.
        if (this.fragment.isFinishing()) {
            return;
        }
        ToastUtils2.showToast(this.fragment.getActivity(), result.getMessage());
        NoticeReceiverFragment.updateCollectState(this.fragment);
    }

    @Override
    public void onStart() {
        NoticeReceiverFragment.getCollectButton(this.fragment).setEnabled(false);
    }
}
