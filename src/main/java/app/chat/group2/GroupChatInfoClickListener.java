/*
 * Click listener that opens the group information for the stored GroupChatInfo, through the
 * chatting activity's static showGroupInfo helper.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.bean.GroupChatInfo;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupChatInfoClickListener implements View.OnClickListener {

    public final ChattingActivity activity;
    public final GroupChatInfo groupChatInfo;

    public GroupChatInfoClickListener(ChattingActivity activity, GroupChatInfo groupChatInfo) {
        this.activity = activity;
        this.groupChatInfo = groupChatInfo;
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the handler so the instrumentation agent records
        // the click. The exit call must stay after the work.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChattingActivity.showGroupInfo(activity, groupChatInfo);
        NBSActionInstrumentation.onClickEventExit();
    }
}
