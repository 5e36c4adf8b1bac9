/*
 * Shows the message from a DalneTiaSaver save result as a toast on the owner's activity, for every
 * result code.
 */
package app.chat.group2;

import app.dalnetia.DalneTiaSaver;
import app.common.util.ToastUtils2;

public class ToastErrorListener implements DalneTiaSaver.SaveCallback {
    public final DalneTiaUploadCallback owner;

    public ToastErrorListener(DalneTiaUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, String msg) {
        ToastUtils2.showToast(owner.activity, msg);
    }
}
