/*
 * Handles a click on a topic list header. Its body only calls the instrumentation enter and exit
 * hooks and takes no other action.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicListHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicListHeaderClickListener implements View.OnClickListener {

    public final ViewTopicListHeader header;

    public TopicListHeaderClickListener(ViewTopicListHeader header){
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
