/*
 * Save callback that shows the message it receives as an error toast in the cloud fragment's
 * context, whatever the result code.
 */
package app.dalnetia.listener;

import app.dalnetia.DalneTiaSaver.SaveCallback;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import app.common.util.ToastUtils2;

public class FragmentToastListener implements SaveCallback {

    public final CloudFragment fragment;

    public FragmentToastListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message) {
        // The code argument has no effect; only the message text reaches the toast.
        ToastUtils2.showError(fragment.getContext(), message);
    }
}
