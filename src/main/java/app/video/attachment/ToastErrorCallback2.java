/*
 * Shows the message from a DalneTiaSaver result as a tip on the activity of the
 * LocalFileSelectListener that started the save. The result code is not used.
 */
package app.video.attachment;

import app.dalnetia.DalneTiaSaver;
import app.common.util.ToastUtils2;

public class ToastErrorCallback2 implements DalneTiaSaver.SaveCallback {

    public final LocalFileSelectListener owner;

    public ToastErrorCallback2(LocalFileSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, String msg) {
        ToastUtils2.showTip(this.owner.activity, msg);
    }
}
