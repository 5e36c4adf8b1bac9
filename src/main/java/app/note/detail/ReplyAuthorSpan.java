/*
 * Clickable span on a reply author's name. A click reports the creator's id and puid as strings to
 * the adapter's replyListener, unless the view is tagged as just long-clicked. Its drawing has no
 * underline and a transparent background.
 */
package app.note.detail;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyAuthorSpan extends ClickableSpan {
    public final TopicReplyAdapter2 owner;
    public final TopicReply reply;

    public ReplyAuthorSpan(TopicReplyAdapter2 owner, TopicReply reply) {
        super();
        this.owner = owner;
        this.reply = reply;
    }

    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // A long click leaves this tag on the view, so the click that follows it is ignored. The
        // tag is cleared below either way, so only one click is skipped.
        if (widget.getTag(R.id.tag_on_long_clicked) == null) {
            if (owner.replyListener != null) {
                // Concatenating with "" turns both ids into strings; a null id becomes "null".
                owner.replyListener.onUserClick(""
                        + reply.getCreater_id(), ""
                        + reply.getCreaterPuid());
            }
        }
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // Alpha 00 makes the span background fully transparent.
        ds.bgColor = Color.parseColor("#00000000");
    }

}
