/*
 * A clickable text span for one comment. A tap opens the group's topic list with validation,
 * passing the comment's group id and id as strings. The span draws in a fixed link color with no
 * underline.
 */
package app.group.listener2;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentLinkSpan2 extends ClickableSpan {
    public final CommentAdapter host;
    public final CommentValudateBean comment;

    public CommentLinkSpan2(CommentAdapter host, CommentValudateBean comment) {
        this.host = host;
        this.comment = comment;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // Numeric ids become strings by concatenation, and the two middle arguments are passed as
        // null.
        GroupNavigator.startTopicListWithValidate(CommentAdapter.getContext(host), comment.getGid() + "", null, null, comment.getId() + "");
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the paint's default link styling first; the color and underline are then
        // overridden.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0099FF"));
        ds.setUnderlineText(false);
    }
}
