/*
 * Click handler that jumps the host activity's readers pager to index 1, the partner of the
 * first-tab listener, inside NBS instrumentation calls.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.GroupMsgReadersActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 切换到已读成员列表的第二页.
 */
@NBSInstrumented
public class ReadersSecondTabClickListener implements View.OnClickListener {

    public final GroupMsgReadersActivity activity;

    /**
     * Instantiates a new Readers second tab click listener.
     *
     * @param groupMsgReadersActivity the host activity
     */
    public ReadersSecondTabClickListener(GroupMsgReadersActivity groupMsgReadersActivity) {
        activity = groupMsgReadersActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Passing false skips the scroll animation, so the second page appears at once.
        GroupMsgReadersActivity.readersPagerOf(activity).setCurrentItem(1, false);
        NBSActionInstrumentation.onClickEventExit();
    }

}
