/*
 * Reports the outcome of a forward request for the conversations in data. Result 1 forwards each
 * one through a single ConversationForwarder and toasts success, 2 toasts failure, and 6 toasts
 * that the group chat is muted.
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
public class ForwardConversationsTask extends BaseAsyncTask {

    public final ClazzManageFragment host;
    public final List data;

    /**
     * Instantiates a new Forward conversations task.
     *
     * @param clazzManageFragment the host
     * @param asList              the data
     */
    public ForwardConversationsTask(ClazzManageFragment clazzManageFragment, List asList) {
        host = clazzManageFragment;
        data = asList;
    }

    @Override
    public void onPostExecute(Object obj) {
        if (obj.equals(1)) {
            ConversationForwarder gc = new ConversationForwarder();
            // data must contain only ConversationInfo objects; the unchecked cast fails on
            // anything else.
            for (ConversationInfo conversationInfo : (List<ConversationInfo>) data) {
                gc.forward(host.activity, conversationInfo);
            }
            ToastUtils2.showToast(host.activity, "转发成功");
        } else if (obj.equals(2)) {
            ToastUtils2.showToast(host.activity, "转发失败");
        } else if (obj.equals(6)) {
            ToastUtils2.showToast(host.activity, "该群聊已禁言");
        }
        // Runs for every result, including unknown codes that show no toast, so the host always
        // closes with RESULT_OK.
        host.activity.setResult(Activity.RESULT_OK);
        host.activity.finish();
    }

}
