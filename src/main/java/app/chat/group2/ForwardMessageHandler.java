/*
 * Handler that triggers the conversation list fragment's forwarding step for message code 1 and
 * ignores all other message codes.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.os.Handler;
import android.os.Message;

public class ForwardMessageHandler extends Handler
{
    public final ConversationListFragment activity;

    public ForwardMessageHandler(ConversationListFragment activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            ConversationListFragment.onForwardMessage(activity);
        }
    }
}
