/*
 * Save callback that shows the save message as a toast in the parent DalneTiaSaveCallback's
 * context, whatever the result code.
 */
package app.note;

import app.common.util.ToastUtils2;
import app.dalnetia.DalneTiaSaver;

public class ToastErrorCallback implements DalneTiaSaver.SaveCallback {
    public final DalneTiaSaveCallback parent;

    public ToastErrorCallback(DalneTiaSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int result, String errMsg) {
        ToastUtils2.show(this.parent.context, errMsg);
    }
}
