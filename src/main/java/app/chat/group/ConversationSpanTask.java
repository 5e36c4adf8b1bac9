/*
 * Builds the styled preview text for one conversation entry on a background thread and stores it
 * on the given ConversationInfo. It then posts an empty ConversationSpanEvent so subscribers know
 * that some entry's content changed; the event does not say which entry.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.text.Spannable;

import app.common.module.chat.event.ConversationSpanEvent;
import app.chat.model.ConversationWrapper;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConversationSpanTask extends AsyncTask<Void, Void, Void> {

    public final ConversationManager manager;
    public final ConversationWrapper conversation;
    public final List messages;
    public final ConversationInfo info;

    public ConversationSpanTask(ConversationManager manager, ConversationWrapper conversation, List messages, ConversationInfo info) {
        this.manager = manager;
        this.conversation = conversation;
        this.messages = messages;
        this.info = info;
    }

    @Override
    public Void doInBackground(Void... Voids) {
        Spannable spannable = ConversationManager.buildSpannable(manager, conversation, messages, info);
        info.setContent(spannable);
        EventBus.getDefault().post(new ConversationSpanEvent());
        return null;
    }
}
