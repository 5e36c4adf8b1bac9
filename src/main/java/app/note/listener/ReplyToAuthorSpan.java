/*
 * Makes the name of the user a reply answers clickable, sending that user's id and puid to the
 * reply item's listener. It uses the same long-press guard and drawing as ReplyAuthorSpan.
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
public class ReplyToAuthorSpan extends ClickableSpan {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;

    public ReplyToAuthorSpan(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // Skipped when a long press has just set tag_on_long_clicked on the widget. The tag is
        // cleared right after, so the next tap works.
        if (widget.getTag(R.id.tag_on_long_clicked) == null) {
            // Uses the reply-to ids, not the creator ids. Each is turned into a String with "" +.
            replyItem.listener.onUserClick("" + reply.getReplyToUid(), "" + reply.getReplyToPuid());
        }
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Underline off and a background with zero alpha, so the span keeps only the link colour
        // from super.
        ds.setUnderlineText(false);
        ds.bgColor = Color.parseColor("#00000000");
    }
}
