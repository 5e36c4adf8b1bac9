/*
 * Opens the group-search screen when the bound view is tapped. The new activity gets the
 * fragment's arguments as extras, or an empty bundle if the fragment has none. It is started for a
 * result with request code 1, so the reply comes back to the fragment's own result handler. The
 * click is wrapped in instrumentation enter and exit calls.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.chat.ui.MyChatGroupSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatGroupSearchClickListener implements View.OnClickListener {
    public final ConversationListFragment fragment;

    public ChatGroupSearchClickListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(ConversationListFragment.contextOf(fragment), MyChatGroupSearchActivity.class);
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        intent.putExtras(arguments);
        fragment.startActivityForResult(intent, 1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
