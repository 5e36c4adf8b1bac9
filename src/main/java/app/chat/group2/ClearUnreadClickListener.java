/*
 * Close button for a chat's active-info bar: it hides the bar and records the chat id in a shared
 * collection.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import chat.text.ChatTextCache;

@NBSInstrumented
public class ClearUnreadClickListener implements View.OnClickListener{
    public final UnfinishedActivityCheckTask owner;

    public ClearUnreadClickListener(UnfinishedActivityCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.activity.activeInfoBar.container.setVisibility(View.GONE);
        // ChatTextCache.ids is reached through the class, so the recorded id outlives this
        // listener and its activity.
        ChatTextCache.ids.add(owner.activity.chatId);
        NBSActionInstrumentation.onClickEventExit();
    }
}
