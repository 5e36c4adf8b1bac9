/*
 * Save callback that shows the reported reason as a toast on the forwarding activity, whatever the
 * error code is.
 */
package app.chat.group2;

import app.dalnetia.DalneTiaSaver;
import app.common.util.ToastUtils2;

public class ErrorCallbackAdapter implements DalneTiaSaver.SaveCallback {

    public final AttachmentForwardCallback owner;

    public ErrorCallbackAdapter(AttachmentForwardCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int error, String reason) {
        ToastUtils2.show(owner.activity, reason);
    }
}
