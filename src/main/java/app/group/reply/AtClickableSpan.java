/*
 * Turns an @-mention in reply text into a clickable span that opens the mentioned user's profile
 * through the host ReplyAdapter's flower provider, using the uid and puid from the held AtToInfo.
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
public class AtClickableSpan extends ClickableSpan {
    public final ReplyAdapter host;
    public final AtToInfo info;

    public AtClickableSpan(ReplyAdapter host, AtToInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        Object tag = widget.getTag(R.id.tag_on_long_clicked);
        // A set long-click tag or a missing provider skips opening the profile.
        if (!(tag != null || ReplyAdapter.getFlowerProvider(this.host) == null)) {
            ReplyAdapter.getFlowerProvider(this.host).openUserInfo(this.info.getUid(), this.info.getPuid());
        }
        // Clearing the tag on every click means one tag suppresses at most one click.
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Skipping the super call drops ClickableSpan's default link color and underline, so only
        // this fixed paint color is applied.
        ds.setColor(-16737793);
    }
}
