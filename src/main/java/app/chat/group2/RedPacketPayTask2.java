/*
 * On completion, takes the TMsg result and, when its result code is 1, reads the pay status from
 * the RedPacketPayStatusInfo it carries.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.RedPacketPayStatusInfo;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.fanzhou.to.TMsg;

public class RedPacketPayTask2 extends BaseAsyncTask {

    public final ChattingActivity activity;

    /**
     * Instantiates a new Red packet pay task.
     *
     * @param chattingActivity the host activity
     */
    public RedPacketPayTask2(ChattingActivity chattingActivity) {
        activity = chattingActivity;
    }

    @Override
    public void onPostExecute(Object obj) {
        // obj must be a TMsg, or the cast throws ClassCastException.
        TMsg tMsg = (TMsg) obj;
        if (tMsg.getResult() == 1) {
            RedPacketPayStatusInfo payStatusInfo = (RedPacketPayStatusInfo) tMsg.getMsg();
            payStatusInfo.getPayStatus();
        }
    }

}
