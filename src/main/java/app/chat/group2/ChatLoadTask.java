/*
 * Background task that updates the chat's conversation record, posts a ConversationChangedEvent
 * and loads messages off the main thread. When loading returns true, the chat list is told on the
 * main thread to load them.
 */
package app.chat.group2;

import android.os.AsyncTask;

import app.chat.event.ConversationChangedEvent;

import com.elnoren.mobile.chat.ui.ChattingActivity;

import org.greenrobot.eventbus.EventBus;

public class ChatLoadTask extends AsyncTask<Void, Void, Boolean>
{
    public final ChattingActivity activity;

    public ChatLoadTask(ChattingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public Boolean doInBackground(Void... params)
    {
        activity.conversationHelper.updateConversation(activity.conversationId);
        EventBus.getDefault().post(new ConversationChangedEvent());
        return ChattingActivity.loadMessages(activity);
    }

    @Override
    public void onPostExecute(Boolean result)
    {
        if (result) {
            activity.chatList.loadMessages();
        }
    }
}
