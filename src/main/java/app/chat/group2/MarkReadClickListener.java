/*
 * Click handler that hides the live tip bar of owner.activity and adds that chat's id to
 * ChatHintStore.dismissedIds.
 */
package app.chat.group2;

import android.view.View;

import app.chat.text.ChatHintStore;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MarkReadClickListener implements View.OnClickListener {
    public final LiveListCallback owner;

    public MarkReadClickListener(LiveListCallback owner) {
        this.owner = owner;

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        owner.activity.liveTipBar.layout.setVisibility(View.GONE);
        // The id stays in the shared static dismissedIds collection after this listener and view
        // are gone.
        ChatHintStore.dismissedIds.add(owner.activity.chatId);
        NBSActionInstrumentation.onClickEventExit();
    }
}
