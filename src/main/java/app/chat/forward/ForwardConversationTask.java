/*
 * Finishes a forward to one conversation once the background work returns a numeric code. Code 1
 * notifies ConversationForwarder and toasts success, 2 toasts failure, 6 reports the chat as muted
 * and 7 reports that you cannot chat with yourself.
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
public class ForwardConversationTask extends BaseAsyncTask {

    public final ForwardActivity activity;
    public final ConversationInfo info;

    public ForwardConversationTask(ForwardActivity activity,
                                   ConversationInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onPostExecute(Object object) {
        // object must be non-null, and equals(1) matches only a boxed Integer, so a Long or String
        // 1 falls through every branch.
        if (object.equals(1)) {
            new ConversationForwarder().notifyForwarded(activity, info);
            ToastUtils2.showToast(activity, "转发成功");
        } else if (object.equals(2)) {
            ToastUtils2.showToast(activity, "转发失败");
        } else if (object.equals(6)) {
            // Type 2 gets the muted group-chat text; any other type gets the muted class text.
            if (info.getType() == 2)
                ToastUtils2.showToast(activity, "该群聊已禁言");
            else
                ToastUtils2.showToast(activity, "该班级已禁言");
        } else if (object.equals(7)) {
            ToastUtils2.showToast(activity, "不能跟自己聊天");
        }
        // Every code, including ones not listed, still sets RESULT_OK and closes the activity.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
