/*
 * Opens FriendFlowerListFragment for the captured topic. The intent carries the topic id as a
 * String under "topicId" plus the read count, and is shown through BaseActivity2.startFragment
 * rather than startActivity.
 */
package app.group.callbacks;

import android.content.Intent;
import android.view.View;

import app.cover.base.BaseActivity2;
import app.group.listener2.FriendFlowerListFragment;

import com.elnoren.mobile.group.Topic4Newest;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicDetailClickListener implements View.OnClickListener {
    public final DynamicAdapter adapter;
    public final Topic4Newest topic;
    /**
     * Fixed when the listener is built, so a count that changes afterwards is not reflected in the
     * intent.
     */
    public final int readCount;
    public final BaseActivity2 activity;

    public TopicDetailClickListener(DynamicAdapter adapter, Topic4Newest topic, int readCount, BaseActivity2 activity) {
        this.adapter = adapter;
        this.topic = topic;
        this.readCount = readCount;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The adapter's activity only provides the intent context; the passed-in activity does the
        // launching, so both must be present.
        Intent intent = new Intent(DynamicAdapter.getActivity(adapter), FriendFlowerListFragment.class);
        // Appending "" stores the id as a String; for example, 57 becomes "57".
        intent.putExtra("topicId", topic.getId() + "");
        intent.putExtra("readCount", readCount);
        activity.startFragment(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
