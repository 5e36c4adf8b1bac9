/*
 * Final step of a forward operation, like ForwardMessagesTask, with one difference: before
 * forwarding, class conversations (type 11) get a class name added to their title. Outcome codes
 * 1, 2, 6 and 7 choose the toast. The activity always finishes with RESULT_OK.
 */
package app.chat.group2;

import android.app.Activity;
import android.text.TextUtils;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

public class ForwardResultTask2 extends BaseAsyncTask {
    public final ChatGroupPanel owner;
    public final List messages;

    public ForwardResultTask2(ChatGroupPanel chatGroupPanel, List list) {
        owner = chatGroupPanel;
        messages = list;
    }

    @Override
    public void onPostExecute(Object o) {
        if (o.equals(1)) {
            ConversationForwarder forwarder = new ConversationForwarder();
            for (ConversationInfo info : (List<ConversationInfo>) messages) {
                // Class conversations get the class name appended to the title
                if (info.getType() == 11) {
                    // The fallback text means "default class". For example, title "Math" with
                    // empty content becomes "Math(默认班级)", and with content "Class 3" it becomes
                    // "Math(Class 3)". The title is changed on the ConversationInfo object itself
                    // before it is forwarded.
                    String content = TextUtils.isEmpty(info.getContent())?"默认班级": info.getContent().toString();
                    info.setTitle(info.getTitle() + ("(" + content + ")"));
                }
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
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
