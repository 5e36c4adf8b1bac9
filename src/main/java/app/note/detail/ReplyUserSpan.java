/*
 * Clickable span for the replied-to user's name in a reply. It draws without an underline on a
 * fully transparent background and, on tap, reports that user's ids to the adapter's reply
 * listener.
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
public class ReplyUserSpan extends ClickableSpan {

    public final TopicReply reply;

    public final TopicReplyAdapter2 host;

    public ReplyUserSpan(TopicReplyAdapter2 outer, TopicReply info) {
        this.host = outer;
        this.reply = info;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);    // 去掉下划线
        ds.bgColor = Color.parseColor("#00000000");
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // A non-null tag under this key skips the report, and with no reply listener nothing is
        // reported either; both ids are sent as strings.
        if (widget.getTag(R.id.tag_on_long_clicked) == null) {
            if (host.replyListener != null) {
                host.replyListener.onUserClick("" + reply.getReplyToUid(), "" + reply.getReplyToPuid());
            }
        }
        // The tag is cleared on every tap, so one marking skips only a single tap.
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

}
