/*
 * Clickable text span on a topic body that, when tapped, opens the login-info page for the source
 * creator's id using the body view's host context. updateDrawState keeps ClickableSpan's default
 * link styling but removes the underline and the highlight background.
 */
package app.group.listener2;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.login.avatar.LoginInfoNavigator;

@NBSInstrumented
public class TopicSourceSpan extends ClickableSpan
{
    public final ViewTopicBody body;
    public final TopicBody source;

    public TopicSourceSpan(ViewTopicBody body, TopicBody source) {
        super();
        this.body = body;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LoginInfoNavigator.startLoginInfoByUid(ViewTopicBody.getHostContext(this.body), this.source.getSource_createrId());
        NBSActionInstrumentation.onClickEventExit();
    }

    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
        // An alpha of zero makes the background fully transparent, so the span gets no highlight
        // fill.
        paint.bgColor = Color.parseColor("#00000000");
    }
}
