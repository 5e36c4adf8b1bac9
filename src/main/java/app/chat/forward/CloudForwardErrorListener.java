/*
 * Receives the result of saving a local file to a cloud folder. It shows the returned message as a
 * toast and always finishes the owner's forwarding activity.
 */
package app.chat.forward;

import app.dalnetia.DalneTiaSaver;
import app.common.util.ToastUtils2;

/**
 * 本地文件转存到云盘结果提示
 */
public class CloudForwardErrorListener implements DalneTiaSaver.SaveCallback {

    public final ForwardDalneTiaCallback owner;

    public CloudForwardErrorListener(ForwardDalneTiaCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int status, String message) {
        ToastUtils2.showToast(owner.activity, message);
        owner.activity.finish();
    }
}
