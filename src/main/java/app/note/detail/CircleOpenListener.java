/*
 * Opens the topic list of the circle attached to a reply-me item when its view is clicked, using
 * the adapter's context for navigation.
 */
package app.note.detail;

import app.group.reply.ReplyMeAdapter;
import android.view.View;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CircleOpenListener implements View.OnClickListener {
    public final ReplyMeAdapter adapter;
    public final ReplyMe replyMe;

    public CircleOpenListener(ReplyMeAdapter adapter, ReplyMe replyMe) {
        this.adapter = adapter;
        this.replyMe = replyMe;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The circle ID becomes a string by appending an empty string. The third argument is
        // passed as null and the circle name goes last. getCircle() is read twice, so the reply
        // must carry a circle.
        GroupNavigator.openTopicListById(adapter.getContext(),
                replyMe.getCircle().getcId() + "",
                null,
                replyMe.getCircle().getcName());
        NBSActionInstrumentation.onClickEventExit();
    }
}
