/*
 * A clickable text span tied to a TopicRewardBinder host: it paints its text with one fixed ARGB
 * color and wraps click handling in instrumentation enter and exit calls.
 */
package app.group.reply;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickableLinkSpan extends ClickableSpan {

    public final TopicRewardBinder host;

    public ClickableLinkSpan(TopicRewardBinder topicRewardBinder) {
        this.host = topicRewardBinder;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        TopicRewardBinder.getRewardListener(this.host);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Because super is not called, only the color is applied and ClickableSpan's default link
        // underline is not set.
        ds.setColor(-16737793);
    }
}
