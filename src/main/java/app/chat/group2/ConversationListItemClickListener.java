/*
 * Passes a tap on a conversation list row to ChatFragment.onItemClickOf, together with the host
 * fragment, the adapter item and the row view.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.study.contacts.widget.GropChatItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationListItemClickListener implements AdapterView.OnItemClickListener {

    public final ChatFragment host;

    public ConversationListItemClickListener(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long l) {
        NBSActionInstrumentation.onItemClickEnter(itemView, position, this);
        Object convInfo = adapterView.getItemAtPosition(position);
        // There is no null check here, and a null item passes the cast. The item must be a
        // ConversationInfo and the row view must be a GropChatItemView, or the cast throws
        // ClassCastException.
        ChatFragment.onItemClickOf(this.host, (ConversationInfo) convInfo, (GropChatItemView) itemView);
        NBSActionInstrumentation.onItemClickExit();
    }
}
