/*
 * OK handler for the create-group-chat confirmation: it passes the item it was built with to
 * OneKeyOperationExecutor.performOperation, which opens OneKeyOperationActivity for that item.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

import com.elnoren.mobile.webapp.bean.OneKeyOperationItem;

/**
 * 一键操作确认监听
 */
public class OneKeyConfirmListener implements DialogInterface.OnClickListener {
    public final OneKeyOperationExecutor host;
    public final OneKeyOperationItem item;

    public OneKeyConfirmListener(OneKeyOperationExecutor host, OneKeyOperationItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        OneKeyOperationExecutor.performOperation(host, item);
    }
}
