/*
 * On a tap, sends the detail screen's reminder note, as its JSON string, to printNote on the
 * NoteManager singleton along with the activity. Instrumentation enter and exit calls wrap the
 * call.
 */
package app.reminder.listener;

import android.view.View;

import app.module.reminder.note.NoteManager;
import com.elnoren.reminder.activity.RemindDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindDetailPrintClickListener implements View.OnClickListener {

    public final RemindDetailActivity activity;

    public RemindDetailPrintClickListener(RemindDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the activity reference is held here, and the reminder is read fresh from it on each
        // tap.
        NoteManager.getInstance().printNote(activity, RemindDetailActivity.getRemind(activity).getNoteJsonString());
        NBSActionInstrumentation.onClickEventExit();
    }

}
