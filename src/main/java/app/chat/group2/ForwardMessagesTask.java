/*
 * Final step of a forward operation. It reads an integer outcome code and either forwards each
 * queued conversation or explains the failure with a toast. Whatever the code, it then sets
 * RESULT_OK on the owner's activity and finishes it.
 */
package app.chat.group2;

import android.app.Activity;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

public class ForwardMessagesTask extends BaseAsyncTask {
    public final ChatGroupPanel owner;
    public final List messages;

    public ForwardMessagesTask(ChatGroupPanel chatGroupPanel, List list) {
        owner = chatGroupPanel;
        messages = list;
    }

    @Override
    public void onPostExecute(Object o) {
        // equals compares against autoboxed Integers, so only Integer codes 1, 2, 6 and 7 match.
        // Code 1 forwards every item in list order and then shows "forward succeeded".
        if (o.equals(1)) {
            ConversationForwarder forwarder = new ConversationForwarder();
            for (ConversationInfo info : (List<ConversationInfo>) messages) {
                forwarder.forward(owner.activity, info);
            }
            ToastUtils2.show(owner.activity, "转发成功");
        } else if (o.equals(2)) {
            ToastUtils2.show(owner.activity, "转发失败");
        } else if (o.equals(6)) {
            ToastUtils2.show(owner.activity, "该群聊已禁言");
        } else if (o.equals(7)) {
            ToastUtils2.show(owner.activity, "不能跟自己聊天");
        }
        // The activity closes with RESULT_OK even after a failure code.
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
