/*
 * Opens a topic's FriendFlowerListFragment screen when a view is clicked. The topic, its read
 * count and the starter activity are all captured at construction. The adapter is used only to
 * supply the activity that serves as the intent's context. The launch goes through
 * BaseActivity2.startFragment rather than a plain startActivity.
 */
package app.group.callbacks;

import android.content.Intent;
import android.view.View;

import app.group.listener2.FriendFlowerListFragment;
import app.cover.base.BaseActivity2;

import com.elnoren.mobile.group.Topic4Newest;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicDetailClickListener2 implements View.OnClickListener {

    public final DynamicAdapter fragment;
    public final Topic4Newest topic;
    public final BaseActivity2 fragmentStarter;
    /**
     * Captured once, so the count sent is the one known when the listener was built, even if the
     * topic's numbers change later.
     */
    public final int readCount;

    public TopicDetailClickListener2(DynamicAdapter fragment, Topic4Newest topic, int readCount, BaseActivity2 fragmentStarter) {
        this.fragment = fragment;
        this.topic = topic;
        this.fragmentStarter = fragmentStarter;
        this.readCount = readCount;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intentObj = new Intent(DynamicAdapter.getActivity(fragment), FriendFlowerListFragment.class);
        // The id is sent as a String extra, so the receiving screen must read "topicId" as a
        // string.
        intentObj.putExtra("topicId", String.valueOf(topic.getId()));
        intentObj.putExtra("readCount", readCount);
        // The intent's target is a fragment class, which is why it is handed to startFragment
        // instead of startActivity.
        fragmentStarter.startFragment(intentObj);
        NBSActionInstrumentation.onClickEventExit();
    }
}
