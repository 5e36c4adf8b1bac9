/*
 * Forwards a log picked in the group dialog to the title bar, and does nothing when it equals the
 * log the bar already has selected.
 */
package app.note.listener;

import com.elnoren.mobile.note.CommonLog;
import com.elnoren.mobile.note.widget.CommomLogListTitleBar;

public class CommonLogSelectListener implements NoteGroupDialog2.GroupPickListener {

    public final CommomLogListTitleBar titleBar;

    public CommonLogSelectListener(CommomLogListTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onLogPicked(CommonLog commonLog) {
        // equals is called on the bar's current selection, so that selection must not be null when
        // a pick arrives.
        if (CommomLogListTitleBar.getSelectedCommonLog(titleBar).equals(commonLog)) {
            return;
        }
        titleBar.setSelCommonLog(commonLog);
    }
}
