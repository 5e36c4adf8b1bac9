/*
 * Turns the background result of forwarding to one group chat into user feedback. Code 1 notifies
 * ConversationForwarder and toasts success, 2 toasts failure, 6 shows muted text chosen by type, 7
 * refuses chatting with yourself, and 8 says you left or the group was dissolved.
 */
package app.chat.forward;

import android.app.Activity;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.forward.ForwardActivity;

/**
 * 转发聊天
 */
public class ForwardGroupChatTask extends BaseAsyncTask {

    public final ForwardActivity activity;
    public final ConversationInfo info;

    public ForwardGroupChatTask(ForwardActivity activity,
                                ConversationInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onPostExecute(Object object) {
        // object must be non-null; only a boxed Integer can match these codes.
        if (object.equals(1)) {
            new ConversationForwarder().notifyForwarded(activity, info);
            ToastUtils2.showToast(activity, "转发成功");
        } else if (object.equals(2)) {
            ToastUtils2.showToast(activity, "转发失败");
        } else if (object.equals(6)) {
            if (info.getType() == 2) {
                ToastUtils2.showToast(activity, "该群聊已禁言");
            } else {
                ToastUtils2.showToast(activity, "该班级已禁言");
            }
        } else if (object.equals(7)) {
            ToastUtils2.showToast(activity, "不能跟自己聊天");
        } else if (object.equals(8)) {
            ToastUtils2.showToast(activity, "你已退出该群聊或该群聊已解散");
            // Code 8 also removes the conversation through the activity's conversation helper, so
            // the stale group stops being offered; the activity still finishes below.
            ForwardActivity.getConversationHelper(activity).removeConversation(activity, info);
        }
        // Runs for every code, so even failures close the screen with RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
