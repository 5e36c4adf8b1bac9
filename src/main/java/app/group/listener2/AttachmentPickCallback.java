/*
 * Save callback that shows the message from an attachment save as a toast, using the context of
 * the listener's fragment. The status code is not examined.
 */
package app.group.listener2;

import app.dalnetia.DalneTiaSaver;
import app.common.util.ToastUtils2;

public class AttachmentPickCallback implements DalneTiaSaver.SaveCallback {

    public final AttachmentSelectListener2 listener;

    public AttachmentPickCallback(AttachmentSelectListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int status, String msg) {
        ToastUtils2.showToast(listener.parentView.getContext(), msg);
    }
}
