/*
 * Save callback that reports the outcome of a save by showing the given message as an error toast
 * in the fragment's context.
 */
package app.dalnetia.listener;

import app.dalnetia.DalneTiaSaver.SaveCallback;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import app.common.util.ToastUtils2;

public class FragmentErrorToastListener implements SaveCallback {

    public final CloudFragment fragment;

    public FragmentErrorToastListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message) {
        // Every result code, whatever its value, is shown through showError.
        ToastUtils2.showError(fragment.getContext(), message);
    }
}
