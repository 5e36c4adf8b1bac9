/*
 * Clickable span for tag text. Drawing sets only a fixed opaque colour and skips
 * super.updateDrawState, so the default underline is never applied. A click resets the widget's
 * tag_on_long_clicked tag to null, between the instrumentation enter and exit calls.
 */
package app.group.topic.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicTagClickSpan extends ClickableSpan {

    public final TopicFragment fragment;

    public TopicTagClickSpan(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#FF0099FF"));
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        widget.getTag(R.id.tag_on_long_clicked);
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
