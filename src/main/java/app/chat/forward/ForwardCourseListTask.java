/*
 * Handles the background result of forwarding to a list of course conversations. On code 1 each
 * listed conversation is reported to ConversationForwarder before the success toast; codes 2, 6
 * and 7 each show their own message, and the activity then finishes.
 */
package app.chat.forward;

import android.app.Activity;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.forward.ForwardCourseActivity;

import java.util.List;

/**
 * 转发群聊
 */
public class ForwardCourseListTask extends BaseAsyncTask {

    public final ForwardCourseActivity activity;
    public final List conversations;

    public ForwardCourseListTask(ForwardCourseActivity activity,
                                 List conversations) {
        this.activity = activity;
        this.conversations = conversations;
    }

    @Override
    public void onPostExecute(Object object) {
        if (object.equals(1)) {
            ConversationForwarder forwarder = new ConversationForwarder();
            // Unchecked cast of the raw list: any element that is not a ConversationInfo throws
            // ClassCastException partway through the notifications.
            for (ConversationInfo conversationInfo : (List<ConversationInfo>) conversations) {
                forwarder.notifyForwarded(activity, conversationInfo);
            }
            ToastUtils2.showToast(activity, "转发成功");
        } else if (object.equals(2)) {
            ToastUtils2.showToast(activity, "转发失败");
        } else if (object.equals(6)) {
            // The muted text is always the group-chat version, whatever kind of conversation the
            // list holds.
            ToastUtils2.showToast(activity, "该群聊已禁言");
        } else if (object.equals(7)) {
            ToastUtils2.showToast(activity, "不能跟自己聊天");
        }
        // The result is set and the activity finished no matter which code arrived.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
