/*
 * Item click listener for the group conversation list. It looks up the tapped row's item through
 * the AdapterView and passes it to the static onConversationClicked of ConversationListFragment,
 * together with the fragment it was built with.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import app.core.mobile.chat.group.ConversationListFragment;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Hands the tapped group conversation to the group list; rows without a conversation (headers)
 * are ignored.
 */
@NBSInstrumented
public class ConversationItemClickListener implements AdapterView.OnItemClickListener {

    public final ConversationListFragment host;

    public ConversationItemClickListener(ConversationListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit calls bracket the whole handler, and no return sits between them, so
        // every normal path reaches the exit call.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // getItemAtPosition counts header views, so a header row yields null or some other object,
        // and the instanceof check skips it.
        Object obj = parent.getItemAtPosition(position);
        if (obj instanceof ConversationInfo) {
            ConversationListFragment.onConversationClicked(host, (ConversationInfo) obj);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
