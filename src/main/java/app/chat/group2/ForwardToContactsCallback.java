/*
 * Async callback that completes forwarding to contacts. Result code 2 shows a failure toast, code
 * 1 forwards each captured conversation and shows a success toast, and code 6 reports that the
 * group chat is muted. Whatever the code, the host activity then sets RESULT_OK and finishes.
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

public class ForwardToContactsCallback extends BaseAsyncTask
{
    public final ConversationListFragment activity;
    public final List conversations;

    public ForwardToContactsCallback(ConversationListFragment activity, List conversations)
    {
        this.activity = activity;
        this.conversations = conversations;
    }

    @Override
    public void onPostExecute(Object result)
    {
        // The boxed result is compared with equals, so an Integer 2 matches but a Long or String 2
        // does not. A null result throws NullPointerException here.
        if (result.equals(2))
        {
            ToastUtils2.showMessage(ConversationListFragment.getContactFailureContext(activity), "转发失败");
        } else if (result.equals(1))
        {
            ConversationForwarder conversationForwarder = new ConversationForwarder();
            Iterator localIterator = conversations.iterator();
            while (localIterator.hasNext())
            {
                // The raw list is cast element by element, so every element must be a
                // ConversationInfo.
                ConversationInfo conversation = (ConversationInfo)localIterator.next();
                conversationForwarder.forward(ConversationListFragment.getContactForwardContext(activity), conversation);
            }
            ToastUtils2.showMessage(ConversationListFragment.getContactSuccessContext(activity), "转发成功");
        } else if (result.equals(6)) {
            ToastUtils2.showMessage(ConversationListFragment.getContactMutedContext(activity), "该群聊已禁言");
        }
        // Runs for every result code, so the caller gets RESULT_OK even after a failure.
        ConversationListFragment.getContactResultActivity(activity).setResult(Activity.RESULT_OK);
        ConversationListFragment.getContactFinishActivity(activity).finish();
    }
}
