/*
 * Dispatches handler messages to a ConversationFragment. Code 1 reloads with the current keyword,
 * code 2 refreshes its adapter, and nothing runs once the fragment reports it is finishing.
 */
package app.chat.group2;

import android.os.Handler;
import android.os.Message;

public class ActivityMessageHandler extends Handler
{
    public final ConversationFragment activity;

    public ActivityMessageHandler(ConversationFragment activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == 1) {
            activity.reloadWithKeyword();
        }
        if (msg.what == 2) {
            ConversationFragment.refreshAdapter(activity);
        }
    }
}
