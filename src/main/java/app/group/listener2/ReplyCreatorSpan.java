/*
 * Clickable span for a reply creator's name that opens that user's info through the adapter's
 * callback. It is drawn without an underline or highlight.
 */
package app.group.listener2;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyCreatorSpan extends ClickableSpan {

    public final TopicReplyAdapter owner;
    public final TopicReply reply;

    public ReplyCreatorSpan(TopicReplyAdapter topicReplyAdapter, TopicReply reply) {
        this.owner = topicReplyAdapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // A long press on the widget sets this tag, and then the click that follows it must not
        // open the user page.
        if (widget.getTag(R.id.tag_on_long_clicked) == null) {
            owner.callback.openUserInfo(reply.getCreater_id() + "",
                    reply.getCreaterPuid() + "");
        }
        // The tag is cleared on every click, so only the one click after a long press is
        // suppressed and the next normal tap works.
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // A fully transparent background colour removes the span's default pressed highlight.
        ds.bgColor = Color.parseColor("#00000000");
    }

}
