/*
 * Clickable span that opens the profile of a mentioned user, passing the uid and puid from its
 * AtToInfo to the owning adapter's callback. It works with a long-click handler such as
 * TopicReplyLongClickListener: while that handler's tag is set on the view, the click that follows
 * is ignored, and then the tag is cleared.
 */
package app.group.reply;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AtToInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AtToInfoSpan extends ClickableSpan {

    public final TopicSubReplyAdapter owner;
    public final AtToInfo info;

    public AtToInfoSpan(TopicSubReplyAdapter owner, AtToInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // A non-null tag means this touch was a long press, so the profile is not opened.
        if (widget.getTag(R.id.tag_on_long_clicked) == null) {
            if (owner.callback != null) {
                owner.callback.openUserInfo(info.getUid(), info.getPuid());
            }
        }
        // The tag is cleared on every click, so only the one click right after a long press is
        // suppressed.
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Opaque blue in ARGB form. Super is not called, so ClickableSpan's own link colour and
        // underline are not applied here.
        int color = 0xFF0099FF;
        ds.setColor(color);
    }

}
