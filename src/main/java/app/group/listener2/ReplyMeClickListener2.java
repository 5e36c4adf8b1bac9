/*
 * Click handler for a reply-to-me entry that opens the screen matching the reply's type. Type 1
 * opens the circle's topic list by id and name, type 2 opens the shared note list for the reply's
 * notebook, and type 3 opens the notice list. Contexts and activities come from the menu handler
 * it was built with.
 */
package app.group.listener2;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.notify.ui.NoticeListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.group.listener.GroupNavigator;

@NBSInstrumented
public class ReplyMeClickListener2 implements View.OnClickListener {
    public final GroupMenuHandler host;
    public final ReplyMe reply;

    public ReplyMeClickListener2(GroupMenuHandler h, ReplyMe r) {
        this.host = h;
        this.reply = r;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int replyType = this.reply.getReplyType();
        // Type 0 behaves exactly like type 1. Any type other than 0 to 3 opens nothing.
        if (replyType == 0) {
            replyType = 1;
        }
        if (replyType == 1) {
            // The circle id becomes a string by concatenation, e.g. 15 becomes "15". The third
            // argument is passed as null.
            GroupNavigator.openTopicListById(this.host.getContext(), "" + this.reply.getCircle().getcId(), null, this.reply.getCircle().getcName());
        } else if (replyType == 2) {
            Intent intent = new Intent(GroupMenuHandler.getActivity(this.host), ShareNoteListActivity.class);
            // The notebook's cid and name travel as extras to the note list screen.
            intent.putExtra("noteBookCid", this.reply.getNotebook().getCid());
            intent.putExtra("noteBookName", this.reply.getNotebook().getName());
            GroupMenuHandler.getActivity(this.host).startActivity(intent);
        } else if (replyType == 3) {
            GroupMenuHandler.getActivity(this.host).startActivity(new Intent(GroupMenuHandler.getActivity(this.host), NoticeListActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
