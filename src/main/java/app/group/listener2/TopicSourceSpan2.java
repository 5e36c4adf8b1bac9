/*
 * Clickable text span that calls LoginInfoNavigator.startLoginInfoByUid with the ViewTopicBody's
 * host context and the topic source's creator id, and draws with no underline and a transparent
 * background.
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
public class TopicSourceSpan2 extends ClickableSpan {
    public final ViewTopicBody body;
    public final TopicBody topicBody;

    public TopicSourceSpan2(ViewTopicBody body, TopicBody topicBody) {
        this.body = body;
        this.topicBody = topicBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LoginInfoNavigator.startLoginInfoByUid(ViewTopicBody.getHostContext(body), topicBody.getSource_createrId());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the default link colour and underline first. The two lines after it override
        // the underline and make the background fully transparent (alpha 00), so this call must
        // stay first.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.bgColor = Color.parseColor("#00000000");
    }
}
