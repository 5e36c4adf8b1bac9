/*
 * Captures a row and its reply and forwards a tap to the row's listener through onPraiseClick.
 * Whether that praises or takes the praise back is decided there, not here.
 */
package app.main.mobile.note.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The praise button: praises the reply, or takes the praise back.
 */
@NBSInstrumented
public class PraiseClickListener implements View.OnClickListener {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;

    public PraiseClickListener(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener on the row, the tap does nothing beyond the instrumentation calls.
        if (replyItem.listener != null) {
            replyItem.listener.onPraiseClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
