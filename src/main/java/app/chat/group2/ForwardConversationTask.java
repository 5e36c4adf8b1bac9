/*
 * Handles the result code of a forward operation. A result of 1 forwards every conversation in the
 * list through one ConversationForwarder and toasts success. A result of 2 toasts a failure and 6
 * toasts that the group is muted. The fragment's activity is then finished whatever the result.
 */
package app.chat.group2;

import android.app.Activity;
import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import app.group.listener2.ConversationForwarder;
import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

public class ForwardConversationTask extends BaseAsyncTask {

    public final ChatFragment activity;
    public final List conversations;

    public ForwardConversationTask(ChatFragment activity, List conversations) {
        this.activity = activity;
        this.conversations = conversations;
    }

    @Override
    public void onPostExecute(Object obj) {
        // The result is compared by Integer equality, so only an Integer 1, 2 or 6 matches. A Long
        // or a String with the same digits skips every toast and goes straight to finishing.
        if (obj.equals(1)) {
            ConversationForwarder forwarder = new ConversationForwarder();
            for (ConversationInfo conv : (List<ConversationInfo>) this.conversations) {
                forwarder.forward(ChatFragment.activityOf(this.activity), conv);
            }
            ToastUtils2.showToast(ChatFragment.activityOf(this.activity), "转发成功");
        } else if (obj.equals(2)) {
            ToastUtils2.showToast(ChatFragment.activityOf(this.activity), "转发失败");
        } else if (obj.equals(6)) {
            ToastUtils2.showToast(ChatFragment.activityOf(this.activity), "该群聊已禁言");
        }
        // The result is set to RESULT_OK even on failure or mute, so the caller cannot tell
        // outcomes apart by result code.
        ChatFragment.activityOf(this.activity).setResult(Activity.RESULT_OK);
        ChatFragment.activityOf(this.activity).finish();
    }
}
