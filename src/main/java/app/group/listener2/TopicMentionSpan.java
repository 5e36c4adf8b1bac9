/*
 * Makes a mention in topic text clickable. Tapping it parses the stored uid as an int and passes
 * it, with the handler's owner, to ViewTopicBody.onMentionClick.
 */
package app.group.listener2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicMentionSpan extends ClickableSpan {
    public final ViewTopicBody.MentionHandler topicBody;
    public final String uid;

    public TopicMentionSpan(ViewTopicBody.MentionHandler topicBody, String uid) {
        this.topicBody = topicBody;
        this.uid = uid;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // uid must be a decimal int string, because any other text makes Integer.parseInt throw
        // NumberFormatException.
        ViewTopicBody.onMentionClick(topicBody.owner, Integer.parseInt(uid));
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's link coloring is skipped as well as the
        // underline, and the span keeps the surrounding text color.
        ds.setUnderlineText(false);
    }
}
