/*
 * Handles a tap on a conversation row of a ChatGroupPanel list. It reads the adapter item at the
 * tapped position and hands it to ChatGroupPanel.selectConversation.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationItemClickListener3 implements AdapterView.OnItemClickListener {

    public final ChatGroupPanel page;

    public ConversationItemClickListener3(ChatGroupPanel page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object obj = adapterView.getItemAtPosition(position);
        // Positions whose adapter item is null are ignored. Any non-null item must be a
        // ConversationInfo, or the cast throws.
        if (obj != null) {
            ChatGroupPanel.selectConversation(this.page, (ConversationInfo) obj);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
