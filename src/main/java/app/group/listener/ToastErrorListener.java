/*
 * Save callback that shows the returned message as a toast in the host's context, whatever the
 * status value is.
 */
package app.group.listener;

import app.dalnetia.DalneTiaSaver;
import app.common.util.ToastUtils2;

public class ToastErrorListener implements DalneTiaSaver.SaveCallback {

    public final AttachmentDalneTiaListener listener;

    public ToastErrorListener(AttachmentDalneTiaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int status, String message) {
        ToastUtils2.show(listener.host.getContext(), message);
    }
}
