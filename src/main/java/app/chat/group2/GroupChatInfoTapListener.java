/*
 * Click listener that shows the group information for the stored GroupChatInfo, through
 * ChattingActivity's static showGroupInfo helper.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.bean.GroupChatInfo;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupChatInfoTapListener implements View.OnClickListener {

    public final ChattingActivity activity;
    public final GroupChatInfo groupChatInfo;

    public GroupChatInfoTapListener(ChattingActivity activity, GroupChatInfo groupChatInfo) {
        this.activity = activity;
        this.groupChatInfo = groupChatInfo;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the handler so the NBS agent records this click; keep the
        // work between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChattingActivity.showGroupInfo(activity, groupChatInfo);
        NBSActionInstrumentation.onClickEventExit();
    }
}
