/*
 * Moves the readers pager of the host GroupMsgReadersActivity to page 0 when its view is clicked.
 * The click is wrapped in NBS instrumentation enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.GroupMsgReadersActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 切换到已读成员列表的第一页.
 */
@NBSInstrumented
public class ReadersFirstTabClickListener implements View.OnClickListener {

    public final GroupMsgReadersActivity activity;

    /**
     * Instantiates a new Readers first tab click listener.
     *
     * @param groupMsgReadersActivity the host activity
     */
    public ReadersFirstTabClickListener(GroupMsgReadersActivity groupMsgReadersActivity) {
        activity = groupMsgReadersActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Passing false turns off smooth scrolling, so the page changes at once.
        GroupMsgReadersActivity.readersPagerOf(activity).setCurrentItem(0, false);
        NBSActionInstrumentation.onClickEventExit();
    }

}
