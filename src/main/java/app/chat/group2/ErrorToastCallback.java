/*
 * Save-result callback that toasts the returned message through the context of the fragment held
 * by the owning select callback. The result code is not checked.
 */
package app.chat.group2;

import app.dalnetia.DalneTiaSaver.SaveCallback;

import app.common.util.ToastUtils2;

public class ErrorToastCallback implements
        SaveCallback {
    public final DalneTiaSelectCallback owner;

    public ErrorToastCallback(DalneTiaSelectCallback clouddiskselectcallback) {
        owner = clouddiskselectcallback;
    }

    @Override
    public void onResult(int i, String s) {
        ToastUtils2.showToast(owner.owner.getContext(), s);
    }
}
