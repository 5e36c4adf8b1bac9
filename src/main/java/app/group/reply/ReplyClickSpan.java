/*
 * Makes a span of reply text open the profile of the user being replied to, unless the click ends
 * a long press that ReplyLongClickListener flagged on the view. The span draws without underline
 * or pressed background.
 */
package app.group.reply;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickSpan extends ClickableSpan {

    public final TopicSubReplyAdapter owner;
    public final TopicReply reply;

    public ReplyClickSpan(TopicSubReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A set tag means a long press just happened on this view, so the profile is not opened.
        if (view.getTag(R.id.tag_on_long_clicked) == null) {
            ReplyCallback callback = owner.callback;
            if (callback != null) {
                callback.openUserInfo(reply.getReplyToUid() + "", reply.getReplyToPuid() + "");
            }
        }
        //一次性的重置状态
        view.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        //去掉下划线
        ds.setUnderlineText(false);
        //去掉点击变色效果
        ds.bgColor = Color.parseColor("#00000000");
    }
}
