/*
 * Applies the result of a background forward attempt on the main thread. The result code chooses
 * which toast to show, and code 1 first forwards to every conversation in the list. Whatever the
 * code, the hosting activity is given RESULT_OK and finished.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.app.Activity;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.Iterator;
import java.util.List;

public class ForwardResultTask extends BaseAsyncTask {
    public final ConversationListFragment owner;
    public final List conversations;

    public ForwardResultTask(ConversationListFragment owner, List conversations) {
        this.owner = owner;
        this.conversations = conversations;
    }

    @Override
    public void onPostExecute(Object object) {
        // The result is matched with equals against boxed Integer literals, so it must be an
        // Integer. Codes other than 1, 2, 6 and 7 show no toast but still finish the activity.
        if (object.equals(1)) {
            ConversationForwarder gc = new ConversationForwarder();
            for (Iterator iterator = conversations.iterator(); iterator.hasNext(); ) {
                // The list is untyped, and every element is cast to ConversationInfo.
                ConversationInfo info = (ConversationInfo) iterator.next();
                gc.forward(ConversationListFragment.getForwardContext(owner), info);
            }
            ToastUtils2.showToast(ConversationListFragment.getSuccessToastContext(owner), "转发成功");
        } else if (object.equals(2)) {
            ToastUtils2.showToast(ConversationListFragment.getFailureToastContext(owner), "转发失败");
        } else if (object.equals(6)) {
            ToastUtils2.showToast(ConversationListFragment.getMutedToastContext(owner), "该群聊已禁言");
        } else if (object.equals(7)) {
            ToastUtils2.showToast(ConversationListFragment.getSelfChatToastContext(owner), "不能跟自己聊天");
        }
        ConversationListFragment.getResultActivity(owner).setResult(Activity.RESULT_OK);
        ConversationListFragment.getFinishingActivity(owner).finish();
    }
}
