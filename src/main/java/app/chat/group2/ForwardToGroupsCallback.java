/*
 * Handles the outcome of forwarding to groups, taking each context from the group-side accessors
 * of the list fragment. Code 2 shows a failure toast, code 1 forwards every captured conversation
 * and then shows a success toast, and code 6 reports that the group chat is muted.
 */
package app.chat.group2;

import android.app.Activity;
import app.core.mobile.chat.group.ConversationListFragment;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.Iterator;
import java.util.List;

public class ForwardToGroupsCallback extends BaseAsyncTask
{
    public final ConversationListFragment activity;

    public final List conversations;

    public ForwardToGroupsCallback(ConversationListFragment activity, List conversations)
    {
        this.activity = activity;
        this.conversations = conversations;
    }

    @Override
    public void onPostExecute(Object result)
    {
        // Any code other than 1, 2 or 6 shows no toast but still reaches the finish step below.
        if (result.equals(2))
        {
            ToastUtils2.showMessage(ConversationListFragment.getGroupFailureContext(activity), "转发失败");
        } else if (result.equals(1))
        {
            // A single forwarder instance handles every conversation, in list order.
            ConversationForwarder conversationForwarder = new ConversationForwarder();
            Iterator localIterator = conversations.iterator();
            while (localIterator.hasNext())
            {
                // An element that is not a ConversationInfo makes this cast throw
                // ClassCastException.
                ConversationInfo conversation = (ConversationInfo)localIterator.next();
                conversationForwarder.forward(ConversationListFragment.getGroupForwardContext(activity), conversation);
            }
            ToastUtils2.showMessage(ConversationListFragment.getGroupSuccessContext(activity), "转发成功");
        } else if (result.equals(6)) {
            ToastUtils2.showMessage(ConversationListFragment.getGroupMutedContext(activity), "该群聊已禁言");
        }
        // Runs for every result code, so even after a failure the caller gets RESULT_OK.
        ConversationListFragment.getGroupResultActivity(activity).setResult(Activity.RESULT_OK);
        ConversationListFragment.getGroupFinishActivity(activity).finish();
    }
}
