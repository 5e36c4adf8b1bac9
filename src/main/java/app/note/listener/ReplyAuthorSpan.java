/*
 * Makes a reply author's name clickable inside reply text, sending the author's ids to the reply
 * item's listener. The name is drawn without underline or background highlight.
 */
package app.note.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyAuthorSpan extends ClickableSpan {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;

    public ReplyAuthorSpan(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // When a long press has set tag_on_long_clicked on the hosting view, as
        // ReplyLongClickListener4 does, this span skips the click that ends the press. Clearing
        // the tag afterwards means only that one click is lost.
        if (widget.getTag(R.id.tag_on_long_clicked) == null) {
            replyItem.listener.onUserClick("" + reply.getCreater_id(), "" + reply.getCreaterPuid());
        }
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies ClickableSpan's link styling. The next two lines turn the underline off
        // and set a background with zero alpha, so only the link colour remains.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.bgColor = Color.parseColor("#00000000");
    }
}
