package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupChatActionClickListener implements View.OnClickListener {
    public final GroupChatListFragment host;

    public GroupChatActionClickListener(GroupChatListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupChatListFragment.finishSelectionOf(host);
        NBSActionInstrumentation.onClickEventExit();
    }
}
