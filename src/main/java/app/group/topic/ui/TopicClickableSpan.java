/*
 * Clickable span that starts from the default span styling and then turns off the underline and
 * sets a fixed colour parsed from hex.
 */
package app.group.topic.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicClickableSpan extends ClickableSpan {

    public final TopicFragment fragment;

    public TopicClickableSpan(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call sets the default link colour and underline, so it must run before the two
        // lines that override them.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#0099FF"));
    }
}
