/*
 * Clickable span for a reply's creator that opens that creator's profile through the adapter
 * callback. Like AtToInfoSpan, it skips one click after a long press marked by the
 * tag_on_long_clicked view tag, and it draws without an underline on a transparent background.
 */
package app.group.reply;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplySpan extends ClickableSpan {

    public final TopicSubReplyAdapter owner;
    public final TopicReply reply;

    public TopicReplySpan(TopicSubReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // A set tag means a long press just happened, so the profile is not opened.
        if (widget.getTag(R.id.tag_on_long_clicked) == null) {
            if (owner.callback != null) {
                // String concatenation converts the id and puid to text; a null puid would arrive
                // as the word null.
                owner.callback.openUserInfo("" + reply.getCreater_id(), "" + reply.getCreaterPuid());
            }
        }
        // The tag is cleared on every click, so the next tap opens the profile normally.
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and underline, and the next two lines override the
        // underline and the background.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // #00000000 is fully transparent, so no highlight box is drawn behind the span.
        ds.bgColor = Color.parseColor("#00000000");
    }

}
