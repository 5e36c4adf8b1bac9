/*
 * Shows the message from a save result as a toast in the owner's body context, whatever the result
 * code is.
 */
package app.group.listener2;

import app.dalnetia.DalneTiaSaver;
import app.common.util.ToastUtils2;

/**
 * 云盘保存结果回调
 * 用于显示结果消息
 */
public class ServiceMessageCallback implements DalneTiaSaver.SaveCallback {

    public final AttachmentPickListener owner;

    public ServiceMessageCallback(AttachmentPickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, String message) {
        ToastUtils2.show(owner.body.getContext(), message);
    }
}
