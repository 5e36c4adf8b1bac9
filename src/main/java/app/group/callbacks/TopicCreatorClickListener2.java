/*
 * Opens LoginInfoActivity for the captured topic's creator when tapped, sending the creator id as
 * a String under the "uid" extra.
 */
package app.group.callbacks;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicCreatorClickListener2 implements View.OnClickListener {
    public final DynamicAdapter adapter;
    public final Topic4Newest topic;

    public TopicCreatorClickListener2(DynamicAdapter adapter, Topic4Newest topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The activity returned by DynamicAdapter.getActivity serves both as the intent's context
        // and as the launcher.
        Intent i = new Intent(DynamicAdapter.getActivity(adapter), LoginInfoActivity.class);
        // Appending "" turns the id into a String extra; for example, 1024 becomes "1024".
        i.putExtra("uid", topic.getCreaterId() + "");
        DynamicAdapter.getActivity(adapter).startActivity(i);
        NBSActionInstrumentation.onClickEventExit();
    }
}
