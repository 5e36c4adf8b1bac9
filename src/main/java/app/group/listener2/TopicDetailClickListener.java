/*
 * Click handler on a topic body that opens the friend flower list screen through the fragment
 * launcher. It passes the topic id and the read count as extras.
 */
package app.group.listener2;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.search.FragmentLauncher;

@NBSInstrumented
public class TopicDetailClickListener implements View.OnClickListener {

    public final ViewTopicBody body;

    public final Topic topic;

    public final int readCount;

    public TopicDetailClickListener(ViewTopicBody body, Topic topic, int readCount) {
        this.body = body;
        this.topic = topic;
        this.readCount = readCount;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent(ViewTopicBody.getContext(body), FriendFlowerListFragment.class);
        // topicId is sent as a string built by concatenation while readCount stays an int, so the
        // receiver must read each with the matching type.
        intent.putExtra("topicId", topic.getId() + "");
        intent.putExtra("readCount", readCount);
        FragmentLauncher.startFragment(ViewTopicBody.getContext(body), intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
