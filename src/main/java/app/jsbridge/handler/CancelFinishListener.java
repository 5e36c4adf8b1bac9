/*
 * Dialog click listener that dismisses the dialog and then finishes the handler's activity; the
 * GPS prompt uses it as its cancel button.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

/**
 * 取消开启GPS弹框
 */
public class CancelFinishListener implements DialogInterface.OnClickListener{

    public final LocationHandler handler;

    public CancelFinishListener(LocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.finish();
    }

}
