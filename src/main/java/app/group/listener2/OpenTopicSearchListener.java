/*
 * Opens the topic body search screen. It packs the group, topic, topic body and current sort order
 * from the fragment into a Bundle stored under "args", then starts the screen for a result.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.group.ui.TopicBodySearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenTopicSearchListener implements View.OnClickListener {
    public final TopicBodyFragment host;

    public OpenTopicSearchListener(TopicBodyFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The fragment's host activity serves as the intent's context.
        Intent intent = new Intent(TopicBodyFragment.getHostActivity(host), TopicBodySearchActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", TopicBodyFragment.getGroup(host));
        args.putParcelable("topic", host.getTopic());
        args.putParcelable("topicBody", TopicBodyFragment.getTopicBody(host));
        // Only the integer order value goes into the bundle, not the order setting object.
        args.putInt("orderType", TopicBodyFragment.getOrderSetting(host).getOrders());
        intent.putExtra("args", args);
        // Started from the fragment so that the result returns to the fragment itself.
        host.startActivityForResult(intent, TopicBodyFragment.REQUEST_TOPIC_SEARCH);
        NBSActionInstrumentation.onClickEventExit();
    }
}
