/*
 * Reacts to the code returned by a forward to one group conversation. Success (1) notifies
 * ConversationForwarder, and 2, 6 and 7 show failure, muted or self-chat messages. Code 8 reports
 * that the group was left or dissolved and removes it from the conversation helper, and the
 * activity finishes in all cases.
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
public class ForwardGroupConversationTask extends BaseAsyncTask {

    public final ForwardActivity activity;
    public final ConversationInfo info;

    public ForwardGroupConversationTask(ForwardActivity activity,
                                        ConversationInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onPostExecute(Object object) {
        // A null result throws here; a non-Integer result matches no branch and simply closes the
        // activity.
        if (object.equals(1)) {
            new ConversationForwarder().notifyForwarded(activity, info);
            ToastUtils2.showToast(activity, "转发成功");
        } else if (object.equals(2)) {
            ToastUtils2.showToast(activity, "转发失败");
        } else if (object.equals(6)) {
            // Type 2 selects the group-chat muted text, other types the class text.
            if (info.getType() == 2) {
                ToastUtils2.showToast(activity, "该群聊已禁言");
            } else {
                ToastUtils2.showToast(activity, "该班级已禁言");
            }
        } else if (object.equals(7)) {
            ToastUtils2.showToast(activity, "不能跟自己聊天");
        } else if (object.equals(8)) {
            ToastUtils2.showToast(activity, "你已退出该群聊或该群聊已解散");
            // Removing the entry keeps the helper from listing a group the user can no longer post
            // to.
            ForwardActivity.getConversationHelper(activity).removeConversation(activity, info);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
