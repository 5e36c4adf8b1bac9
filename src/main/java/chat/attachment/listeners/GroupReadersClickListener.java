/*
 * Handles taps on a row's read count. It reads the row's current message and starts the group
 * readers screen with that message's group and message ids. The click enter and exit calls bracket
 * the work for the instrumentation.
 */
package chat.attachment.listeners;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.chat.ui.GroupMsgReadersActivity;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on the read count of a sent group message opens the list of the members who have read it
 * and who have not.
 */
@NBSInstrumented
public class GroupReadersClickListener implements View.OnClickListener {
    public final ChatRecordItemView itemView;

    public GroupReadersClickListener(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The message is read at tap time, so a row that was rebound to another message opens the
        // readers of the message it shows now.
        EMMessage message = ChatRecordItemView.getMessage(itemView);
        Intent intent = new Intent(itemView.getContext(), GroupMsgReadersActivity.class);
        // The conversation id of a group message is the group id. These extra keys must match the
        // ones the readers screen reads.
        intent.putExtra("groupId", message.conversationId());
        intent.putExtra("msgId", message.getMsgId());
        itemView.getContext().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
