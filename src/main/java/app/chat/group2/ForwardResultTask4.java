/*
 * Handles the result code of a forward request. Code 1 calls the forwarder once for each held
 * conversation and shows a toast saying forwarding succeeded. Codes 2, 6 and 7 show toasts for a
 * failed forward, a muted group chat and an attempt to chat with oneself. Whatever the code, the
 * host activity then sets RESULT_OK and finishes, so any other code closes the screen without a
 * toast.
 */
package app.chat.group2;

import android.app.Activity;

import app.common.task.BaseAsyncTask;

import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

public class ForwardResultTask4 extends BaseAsyncTask {

    public final ChatFragment host;
    public final List conversations;

    public ForwardResultTask4(ChatFragment fragment, List list) {
        host = fragment;
        conversations = list;
    }

    @Override
    public void onPostExecute(Object result) {
        // The codes are compared through equals against boxed Integers, so the result must be a
        // non-null Integer for any branch to match.
        if (result.equals(1)) {
            ConversationForwarder conversationForwarder = new ConversationForwarder();
            for (final ConversationInfo conversation : (List<ConversationInfo>) conversations) {
                conversationForwarder.forward(ChatFragment.activityOf(host), conversation);
            }
            ToastUtils2.showToast(ChatFragment.activityOf(host), "转发成功");
        } else if (result.equals(2)) {
            ToastUtils2.showToast(ChatFragment.activityOf(host), "转发失败");
        } else if (result.equals(6)) {
            ToastUtils2.showToast(ChatFragment.activityOf(host), "该群聊已禁言");
        } else if (result.equals(7)) {
            ToastUtils2.showToast(ChatFragment.activityOf(host), "不能跟自己聊天");
        }
        ChatFragment.activityOf(host).setResult(Activity.RESULT_OK);
        ChatFragment.activityOf(host).finish();
    }
}
