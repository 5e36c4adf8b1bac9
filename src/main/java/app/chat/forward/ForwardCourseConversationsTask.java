/*
 * Finishes a forward to several course conversations from the background result code. Code 1
 * notifies ConversationForwarder once per conversation and toasts success, 2 toasts failure, 6
 * reports a muted group and 7 reports that you cannot chat with yourself, after which the activity
 * closes.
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
public class ForwardCourseConversationsTask extends BaseAsyncTask {

    public final ForwardCourseActivity activity;
    public final List conversations;

    public ForwardCourseConversationsTask(ForwardCourseActivity activity,
                                          List conversations) {
        this.activity = activity;
        this.conversations = conversations;
    }

    @Override
    public void onPostExecute(Object object) {
        if (object.equals(1)) {
            ConversationForwarder forwarder = new ConversationForwarder();
            // The raw List is cast unchecked, so each element must be a ConversationInfo or the
            // loop throws ClassCastException.
            for (ConversationInfo conversationInfo : (List<ConversationInfo>) conversations) {
                forwarder.notifyForwarded(activity, conversationInfo);
            }
            ToastUtils2.showToast(activity, "转发成功");
        } else if (object.equals(2)) {
            ToastUtils2.showToast(activity, "转发失败");
        } else if (object.equals(6)) {
            // Unlike the single-conversation tasks, code 6 always shows the group-chat text here,
            // with no type check.
            ToastUtils2.showToast(activity, "该群聊已禁言");
        } else if (object.equals(7)) {
            ToastUtils2.showToast(activity, "不能跟自己聊天");
        }
        // Reached for every code, including unknown ones, so the screen always closes with
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
