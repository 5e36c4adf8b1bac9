/*
 * Opens LoginInfoActivity for the user who created a topic. The creator id is passed as a string
 * extra, and the adapter's activity serves both as the intent context and as the launcher.
 */
package app.group.callbacks;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicUserClickListener implements View.OnClickListener {

    public final DynamicAdapter fragment;
    public final Topic4Newest topic;

    public TopicUserClickListener(DynamicAdapter fragment, Topic4Newest topic) {
        this.fragment = fragment;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intentObj = new Intent(DynamicAdapter.getActivity(fragment), LoginInfoActivity.class);
        // The creator id is converted to a String, so the receiver reads "uid" as a string extra.
        intentObj.putExtra("uid", String.valueOf(topic.getCreaterId()));
        DynamicAdapter.getActivity(fragment).startActivity(intentObj);
        NBSActionInstrumentation.onClickEventExit();
    }
}
