/*
 * Builds the arguments for the reply search screen from the fragment's current group, topic, topic
 * body and reply order, then starts that screen for a result.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.group.ui.TopicBodySearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The search bar above the topic's replies: opens the reply search of the topic, whose result
 * (REQUEST_TOPIC_UPDATE) comes back to the fragment.
 */
@NBSInstrumented
public class SearchBarClickListener implements View.OnClickListener {

    public final TopicDetailFragment host;

    public SearchBarClickListener(TopicDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler body.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(host.getActivity(), TopicBodySearchActivity.class);
        // All four values travel in one bundle under the "args" extra, so the search screen must
        // read them from that bundle, not from the intent itself.
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", TopicDetailFragment.getGroup(host));
        args.putParcelable("topic", host.getTopic());
        args.putParcelable("topicBody", TopicDetailFragment.getTopicBody(host));
        // The reply order is read at click time, so a change to the setting applies to the next
        // search that is opened.
        args.putInt("orderType", host.replyOrderSetting.getOrders());
        intent.putExtra("args", args);
        host.startActivityForResult(intent, TopicDetailFragment.REQUEST_TOPIC_UPDATE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
