/*
 * Makes a span of comment text clickable: a tap opens the topic list for the comment's group
 * through GroupNavigator, using the owner adapter's context and passing the group id and comment
 * id as strings. The span is drawn in a fixed blue without an underline.
 */
package app.group.listener2;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.group.listener.GroupNavigator;

@NBSInstrumented
public class CommentLinkSpan extends ClickableSpan {

    private final CommentValudateBean comment;
    private final CommentAdapter owner;

    public CommentLinkSpan(CommentAdapter commentAdapter, CommentValudateBean commentValudateBean) {
        super();

        this.owner = commentAdapter;
        this.comment = commentValudateBean;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // Concatenating with an empty string turns both ids into the strings the navigator takes,
        // and the two null arguments are passed through as they are.
        GroupNavigator.startTopicListWithValidate(CommentAdapter.getContext(owner), comment.getGid() + "", null, null, comment.getId() + "");
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base style is applied first, so the colour and underline settings below override it.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0099FF"));
        ds.setUnderlineText(false);
    }
}
