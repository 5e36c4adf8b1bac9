/*
 * Turns a red-packet pay status lookup into a result screen on the owning fragment, and does
 * nothing if the fragment's context is already destroyed. Success is shown only when both the
 * request result and the pay status are 1. A failed request passes the server's error message; a
 * pay status other than 1 passes none.
 */
package app.pay.fragment;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.elnoren.mobile.chat.RedPacketPayStatusInfo;
import com.fanzhou.to.TMsg;

public class PayStatusTask extends BaseAsyncTask {
    public final PayFragment owner;

    public PayStatusTask(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isDestroyed(owner.getContext())) {
            return;
        }
        TMsg<RedPacketPayStatusInfo> tMsg = (TMsg<RedPacketPayStatusInfo>) result;
        if (tMsg.getResult() == 1) {
            RedPacketPayStatusInfo status = tMsg.getMsg();
            if (status.getPayStatus() == 1) {
                PayFragment.showPayResult(owner, true, null);
            } else {
                PayFragment.showPayResult(owner, false, null);
            }
        } else {
            String errorMsg = tMsg.getErrorMsg();
            PayFragment.showPayResult(owner, false, errorMsg);
        }
    }
}
