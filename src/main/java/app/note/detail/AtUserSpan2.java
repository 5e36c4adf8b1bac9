/*
 * Shows a mention inside reply text as a clickable span drawn in the fixed colour 0xFF0099FF. A
 * click passes the mentioned user's uid and puid to the owning adapter's reply listener, unless a
 * long click has tagged the widget first.
 */
package app.note.detail;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AtToInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AtUserSpan2 extends ClickableSpan
{
    public final AtToInfo info;

    public AtUserSpan2(TopicReplyAdapter owner, AtToInfo info)
    {
        this.owner = owner;
        this.info = info;
    }

    public final TopicReplyAdapter owner;

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        Object hasLongClick = widget.getTag(R.id.tag_on_long_clicked);
        if(hasLongClick == null && owner.replyListener != null){
            owner.replyListener.onUserClick(info.getUid(), info.getPuid());
        }
        // The tag is cleared on every click, so after a long click has swallowed one tap, the next
        // ordinary tap reaches the listener again.
        widget.setTag(R.id.tag_on_long_clicked,null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        ds.setColor(0xFF0099FF);
    }

}
