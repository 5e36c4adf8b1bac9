/*
 * Click handler for a reply-to-me item that opens where the reply belongs, chosen by reply type: a
 * circle's topic list, a notebook's shared note list, or the notice list. Instrumentation enter
 * and exit calls wrap the body.
 */
package app.note.detail;

import app.group.reply.ReplyMeAdapter;
import android.content.Intent;
import android.view.View;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.notify.ui.NoticeListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyMeActionClickListener implements View.OnClickListener {

    public final ReplyMeAdapter owner;
    public final ReplyMe reply;

    public ReplyMeActionClickListener(ReplyMeAdapter owner, ReplyMe reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int replyType = reply.getReplyType();
        // Type 0 is treated as 1, so a reply with no type opens the circle topic list.
        if (replyType == 0) {
            replyType = 1;
        }
        if (replyType == 1) {
            // The circle id is converted to a string by concatenation and passed along with the
            // circle name.
            GroupNavigator.openTopicListById(owner.getContext(), reply.getCircle().getcId() + "", null, reply.getCircle().getcName());
        } else if (replyType == 2) { //笔记
            // Type 2 passes the notebook cid and name as extras. Type 3 opens the notice list with
            // no extras, and any other type does nothing.
            Intent intent = new Intent(ReplyMeAdapter.getActivityContext(owner), ShareNoteListActivity.class);
            intent.putExtra("noteBookCid", reply.getNotebook().getCid());
            intent.putExtra("noteBookName", reply.getNotebook().getName());
            ReplyMeAdapter.getActivityContext(owner).startActivity(intent);
        } else if (replyType == 3) { //通知
            Intent intent = new Intent(ReplyMeAdapter.getActivityContext(owner), NoticeListActivity.class);
            ReplyMeAdapter.getActivityContext(owner).startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
