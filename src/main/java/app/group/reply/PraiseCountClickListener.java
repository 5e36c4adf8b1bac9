/*
 * Opens PraiseUserActivity for one topic when clicked. The activity is started from the host
 * binder's context, with the topic id and praise count passed as extras.
 */
package app.group.reply;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.ui.PraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseCountClickListener implements View.OnClickListener {
    public final TopicBody topic;
    public final TopicRewardBinder host;

    public PraiseCountClickListener(TopicRewardBinder topicRewardBinder, TopicBody topicBody) {
        this.host = topicRewardBinder;
        this.topic = topicBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(this.host.context, PraiseUserActivity.class);
        // Id and count are read from the topic at click time, not at construction, so later
        // changes to the same TopicBody object show up in the extras.
        intent.putExtra("topicId", this.topic.getId());
        intent.putExtra("praiseCount", this.topic.getPraise_count());
        this.host.context.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
