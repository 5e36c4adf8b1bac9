/*
 * On click, praises the bound reply through the adapter's praiser, unless the adapter's click lock
 * is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 讨论回复点击监听器2
 * <p>
 * 处理讨论回复项的点赞点击事件
 */
@NBSInstrumented
public class TopicReplyClickListener2 implements View.OnClickListener {

    public final TopicReplyAdapter fragment;
    public final TopicReply reply;

    public TopicReplyClickListener2(TopicReplyAdapter fragment, TopicReply reply) {
        this.fragment = fragment;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A set lock absorbs exactly one click and then clears itself, so the next click praises
        // normally. Exit is called before returning to keep enter and exit paired.
        if (TopicReplyAdapter.isClickLocked(fragment)) {
            TopicReplyAdapter.setClickLocked(fragment, false);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // 处理点赞
        fragment.praiser.praise(reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
