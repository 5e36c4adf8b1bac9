package app.chat.group;

import android.content.Context;

import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.ConversationChangedEvent;
import app.common.task.TaskCallback;

/**
 * Callback of the request that tells the server a conversation (1001 one-to-one, 1002 group) was
 * deleted here: once the server took it, the conversation list is shown again without it.
 */
public class ReadStatusTask implements TaskCallback {

    public final Context context;
    public final String target;
    public final int chatType;

    public ReadStatusTask(Context context, String target, int chatType) {
        this.context = context;
        this.target = target;
        this.chatType = chatType;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPostExecute(Object result) {
        if (result instanceof TData && ((TData) result).getResult() == 1) {
            EventBus.getDefault().post(new ConversationChangedEvent());
        }
    }
}
