/*
 * Handles the result code of a forward request. Code 1 calls the forwarder for every conversation
 * in the list and shows a toast saying forwarding succeeded; code 2 shows a failure toast and code
 * 6 a toast that the group chat is muted. Any other code shows nothing, yet the activity sets
 * RESULT_OK and finishes in every case.
 */
package app.chat.group2;

import android.app.Activity;

import app.common.task.BaseAsyncTask;

import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

public class ForwardResultTaskTwo extends BaseAsyncTask {

    public final ChatFragment host;
    public final List conversations;

    public ForwardResultTaskTwo(ChatFragment fragment, List list) {
        host = fragment;
        conversations = list;
    }

    @Override
    public void onPostExecute(Object result) {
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
        }
        ChatFragment.activityOf(host).setResult(Activity.RESULT_OK);
        ChatFragment.activityOf(host).finish();
    }
}
