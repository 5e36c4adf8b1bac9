/*
 * Row click in the group dialog's log list. When the dialog that owns the adapter has a listener,
 * the chosen log is passed to it and the dialog is dismissed.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.CommonLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LogSelectClickListener implements View.OnClickListener {
    public final NoteGroupDialog2.GroupAdapter listener;
    public final CommonLog log;

    public LogSelectClickListener(NoteGroupDialog2.GroupAdapter listener, CommonLog log) {
        this.listener = listener;
        this.log = log;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If no listener is set, the click does nothing and the dialog stays open.
        if (NoteGroupDialog2.listenerOf(this.listener.owner) != null) {
            NoteGroupDialog2.listenerOf(this.listener.owner).onLogPicked(log);
            // The dialog is dismissed after the callback, so the listener runs while the dialog is
            // still showing.
            this.listener.owner.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
