/*
 * Click handler that makes the reply fragment open its praise list.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicPinClickListener implements View.OnClickListener {
    public final ReplyMeFragment2 host;

    public TopicPinClickListener(ReplyMeFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Nothing from the click is passed on; the fragment works out which list to show from its
        // own state.
        ReplyMeFragment2.invokePraiseList(this.host);
        NBSActionInstrumentation.onClickEventExit();
    }
}
