/*
 * Save callback that shows the result message as a toast in the host owner's context. The result
 * code is ignored, so every outcome is shown the same way.
 */
package app.group.listener2;

import app.common.util.ToastUtils2;
import app.dalnetia.DalneTiaSaver;

public class ToastResultListener implements DalneTiaSaver.SaveCallback {
    public final AttachmentDalneTiaListener host;

    public ToastResultListener(AttachmentDalneTiaListener h) {
        this.host = h;
    }

    @Override
    public void onResult(int code, String message) {
        ToastUtils2.show(this.host.owner.getContext(), message);
    }
}
