/*
 * Handles a TMsg result for ChatRoomFragment once the base task completes; only a result code of 1
 * leads to the message payload being read as a RedPacketPayStatusInfo.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.RedPacketPayStatusInfo;
import com.fanzhou.to.TMsg;

public class RedPacketStatusTask extends BaseAsyncTask {
    private final ChatRoomFragment fragment;

    public RedPacketStatusTask(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object o) {
        TMsg response = (TMsg) o;
        if (response.getResult() == 1) {
            RedPacketPayStatusInfo statusInfo = (RedPacketPayStatusInfo) response.getMsg();
            statusInfo.getPayStatus();
        }
    }
}
