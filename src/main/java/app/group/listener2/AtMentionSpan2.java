/*
 * Clickable text span for an @-mention in a topic body. A tap reports the mentioned user's uid and
 * puid to the body's listener, and the span is drawn in a fixed color.
 */
package app.group.listener2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AtMentionSpan2 extends ClickableSpan {
    public final ViewTopicBody body;
    public final AtToInfo info;

    public AtMentionSpan2(ViewTopicBody body, AtToInfo info) {
        this.body = body;
        this.info = info;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // A non-null tag under tag_on_long_clicked means this touch was already handled as a long
        // click, so the tap is not reported.
        if (widget.getTag(R.id.tag_on_long_clicked) == null)
            this.body.listener.onUserClick(this.info.getUid(), this.info.getPuid());
        // The tag is cleared on every click, so a long-click mark suppresses only the one click
        // that follows it.
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the ARGB color is set and super is not called, so ClickableSpan's default underline
        // is not applied.
        ds.setColor(0xff0099ff);
    }
}
