/*
 * Click listener that starts LoginInfoActivity for the topic's creator, given as a "puid" and a
 * "uid" extra, from the adapter's context.
 */
package app.group.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on a topic's author (avatar or name) opens the author's profile.
 */
@NBSInstrumented
public class TopicAuthorClick implements View.OnClickListener {
    public final TopicRootAdapter adapter;
    public final Topic topic;

    public TopicAuthorClick(TopicRootAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(adapter.context, LoginInfoActivity.class);
        intent.putExtra("puid", topic.getCreate_puid());
        // Concatenating with "" makes the uid text whatever getCreaterId returns; id 42 gives "42"
        // and null gives "null".
        intent.putExtra("uid", "" + topic.getCreaterId());
        // No FLAG_ACTIVITY_NEW_TASK is added, so the adapter's context has to be an Activity.
        adapter.context.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
