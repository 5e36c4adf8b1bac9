/*
 * Opens the reply-me screen from the group host fragment: a tap starts the container activity and
 * names the fragment class it should show.
 */
package app.group.listener2;

import android.content.Intent;
import android.view.View;

import app.note.detail.ReplyMeFragment;

import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContainerClickListener implements View.OnClickListener {
    public final GroupHostFragment fragment;

    public ContainerClickListener(GroupHostFragment groupHostFragment) {
        this.fragment = groupHostFragment;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(GroupHostFragment.getHostContext(this.fragment), ContainerFragmentActivity.class);
        // The fully qualified name of ReplyMeFragment goes under the class extra, so renaming or
        // moving that class updates the value with no edit here.
        intent.putExtra("class", ReplyMeFragment.class.getName());
        this.fragment.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
