/*
 * Click handler that opens the topic list of the circle a reply belongs to. It uses the menu
 * handler's context and the circle's id and name.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.group.listener.GroupNavigator;

@NBSInstrumented
public class ReplyCircleClickListener implements View.OnClickListener {
    public final GroupMenuHandler holder;
    public final ReplyMe reply;

    public ReplyCircleClickListener(GroupMenuHandler holder, ReplyMe reply) {
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The circle id becomes a string by concatenation, so 7 is sent as "7". The middle
        // argument is null.
        GroupNavigator.openTopicListById(holder.getContext(), reply.getCircle().getcId() + "", null, reply.getCircle().getcName());
        NBSActionInstrumentation.onClickEventExit();
    }
}
