/*
 * Handles the result of a forward request on the class-manage screen. Result 1 forwards each held
 * conversation and shows a "forward succeeded" toast. Results 2, 6 and 7 show "forward failed",
 * "this group chat is muted" and "cannot chat with yourself".
 */
package app.chat.group2;

import android.app.Activity;

import app.common.async.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

public class ForwardResultTask3 extends BaseAsyncTask {

    public final ClazzManageFragment fragment;
    public final List conversations;

    public ForwardResultTask3(ClazzManageFragment groupManageFragment, List list) {
        fragment = groupManageFragment;
        conversations = list;
    }

    @Override
    public void onPostExecute(Object result) {
        // Any other result shows no toast, but the activity below still gets RESULT_OK and
        // finishes, so every outcome closes the screen.
        if (result.equals(1)) {
            ConversationForwarder conversationForwarder = new ConversationForwarder();
            for (ConversationInfo conversationInfo : (List<ConversationInfo>) conversations) {
                conversationForwarder.forward(fragment.activity, conversationInfo);
            }
            ToastUtils2.showToast(fragment.activity, "转发成功");
        } else if (result.equals(2)) {
            ToastUtils2.showToast(fragment.activity, "转发失败");
        } else if (result.equals(6)) {
            ToastUtils2.showToast(fragment.activity, "该群聊已禁言");
        } else if (result.equals(7)) {
            ToastUtils2.showToast(fragment.activity, "不能跟自己聊天");
        }
        fragment.activity.setResult(Activity.RESULT_OK);
        fragment.activity.finish();
    }
}
