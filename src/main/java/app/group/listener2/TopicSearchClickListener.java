/*
 * Starts the topic search screen from the group host fragment and waits for a result. The current
 * user info is passed inside a bundle under the args extra.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.group.ui.MyTopicSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicSearchClickListener implements View.OnClickListener {
    public final GroupHostFragment fragment;

    public TopicSearchClickListener(GroupHostFragment groupHostFragment) {
        this.fragment = groupHostFragment;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(GroupHostFragment.getHostContext(this.fragment), MyTopicSearchActivity.class);
        Bundle bundle = new Bundle();
        // The user info is added as a Parcelable, so the search screen receives it packed inside
        // the args bundle, not as a direct extra.
        bundle.putParcelable("userInfo", GroupHostFragment.getUserInfo(this.fragment));
        intent.putExtra("args", bundle);
        // The result comes back to this fragment tagged with 65283, which is how its result
        // handling tells this launch apart from others.
        this.fragment.startActivityForResult(intent, 65283);
        NBSActionInstrumentation.onClickEventExit();
    }
}
