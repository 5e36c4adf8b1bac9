/*
 * Handles the result of a forward request for the stored conversations. On code 1 it forwards each
 * one through a single ConversationForwarder and toasts success; on 2 and 6 it toasts the failure
 * or muted message. Whatever the code, the host activity then gets RESULT_OK and finishes.
 */
package app.chat.group2;

import android.app.Activity;

import app.common.task.BaseAsyncTask;

import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

/**
 * 转发会话后提示结果并关闭页面.
 */
public class ForwardConversationsCopyTask extends BaseAsyncTask {


    /** 宿主. */
    public final ClazzManageFragment host;

    /** 会话集合. */
    public final List conversations;

    /**
     * Instantiates a new Forward conversations copy task.
     *
     * @param clazzManageFragment the host
     * @param asList              the data
     */
    public ForwardConversationsCopyTask(ClazzManageFragment clazzManageFragment, List asList) {
        host = clazzManageFragment;
        conversations = asList;
    }

    @Override
    public void onPostExecute(Object obj) {
        if (obj.equals(1)) {
            ConversationForwarder gc = new ConversationForwarder();
            // The list is cast unchecked, so every element must be a ConversationInfo or the
            // iteration throws ClassCastException.
            for (ConversationInfo conversationInfo : (List<ConversationInfo>) conversations) {
                gc.forward(host.activity, conversationInfo);
            }
            ToastUtils2.showToast(host.activity, "转发成功");
        } else if (obj.equals(2)) {
            ToastUtils2.showToast(host.activity, "转发失败");
        } else if (obj.equals(6)) {
            ToastUtils2.showToast(host.activity, "该群聊已禁言");
        }
        // Also reached for any other code, which shows no toast.
        host.activity.setResult(Activity.RESULT_OK);
        host.activity.finish();
    }

}
