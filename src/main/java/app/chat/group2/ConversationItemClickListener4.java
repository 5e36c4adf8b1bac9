/*
 * Handles taps on conversation list rows for ConversationEditFragment. It reads the tapped row's
 * ConversationInfo from the adapter and hands it to the fragment's static toggleConversationFor.
 * The NBS enter and exit calls bracket the handling for the instrumentation agent.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 会话条目点击监听器
 */
@NBSInstrumented
public class ConversationItemClickListener4 implements AdapterView.OnItemClickListener {

    public final ConversationEditFragment owner;

    public ConversationItemClickListener4(ConversationEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object object = parent.getItemAtPosition(position);
        // The cast expects the adapter to hold ConversationInfo items. A null item is skipped, and
        // the exit hook below still runs.
        ConversationInfo conversation = (ConversationInfo) object;
        if (conversation != null) {
            ConversationEditFragment.toggleConversationFor(owner, conversation);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
