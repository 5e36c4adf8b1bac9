/*
 * Dialog button listener that runs its OneKeyOperationItem through
 * OneKeyOperationExecutor.performOperation on click; the dialog and the button index are not used.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

import com.elnoren.mobile.webapp.bean.OneKeyOperationItem;

public class OneKeyClickListener implements DialogInterface.OnClickListener {
    public final OneKeyOperationExecutor owner;
    public final OneKeyOperationItem operationItem;

    public OneKeyClickListener(OneKeyOperationExecutor owner, OneKeyOperationItem operationItem) {
        this.owner = owner;
        this.operationItem = operationItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OneKeyOperationExecutor.performOperation(owner, operationItem);
    }
}
