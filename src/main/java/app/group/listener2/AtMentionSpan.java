/*
 * Makes a mention inside text clickable. A click passes the mention's uid and puid to the host's
 * mention handler, and the span draws its text in one fixed color.
 */
package app.group.listener2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AtToInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AtMentionSpan extends ClickableSpan {
    public final AtToInfo atInfo;
    public final ReplyActionHost host;

    public AtMentionSpan(ReplyActionHost replyActionHost, AtToInfo atToInfo) {
        this.host = replyActionHost;
        this.atInfo = atToInfo;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A long click on the same view tags it; skip the click that follows it
        if (!(view.getTag(R.id.tag_on_long_clicked) != null)) {
            this.host.mentionHandler.onAtMentionClick(this.atInfo.getUid(), this.atInfo.getPuid());
        }
        // The tag is cleared on every click, so only the single click right after a long click is
        // skipped and the next click goes through.
        view.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super is not called, so the default link styling of ClickableSpan is not applied and
        // only this color is set on the paint.
        textPaint.setColor(-16737793);
    }
}
