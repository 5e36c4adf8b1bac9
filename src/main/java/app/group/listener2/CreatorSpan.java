/*
 * Clickable text span that opens the login info page of a topic body's source creator. It is drawn
 * without an underline and with a transparent background.
 */
package app.group.listener2;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.login.avatar.LoginInfoNavigator;

import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreatorSpan extends ClickableSpan {

    public final ViewTopicBody owner;
    public final TopicBody body;

    public CreatorSpan(ViewTopicBody owner, TopicBody body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // The creator id is read from the body at click time, and the context comes from
        // ViewTopicBody.getHostContext.
        LoginInfoNavigator.startLoginInfoByUid(ViewTopicBody.getHostContext(owner), body.getSource_createrId());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first; only the underline and the
        // background are overridden after it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // "#00000000" parses to a fully transparent colour, so no highlight shows behind the span
        // text.
        ds.bgColor = Color.parseColor("#00000000");
    }
}
