/*
 * List item click handler for ConversationFragment. It looks up the clicked row's item and opens
 * it as a conversation through the fragment, inside NBSActionInstrumentation tracking calls.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationItemClickListener2 implements AdapterView.OnItemClickListener {

    public final ConversationFragment host;

    public ConversationItemClickListener2(ConversationFragment host)
    {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object obj = parent.getItemAtPosition(position);
        // A position with no item is ignored, but the exit call still runs first so the enter call
        // above stays paired.
        if (obj == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        ConversationInfo conversation = (ConversationInfo) obj;
        host.openConversation(conversation);
        NBSActionInstrumentation.onItemClickExit();
    }
}
