/*
 * On a tap, hands the note JSON string of the reminder shown on the detail screen, together with
 * the activity, to openNote on the NoteManager singleton. Instrumentation enter and exit calls
 * bracket the action.
 */
package app.reminder.listener;

import android.view.View;

import app.module.reminder.note.NoteManager;
import com.elnoren.reminder.activity.RemindDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindDetailExportClickListener implements View.OnClickListener {

    public final RemindDetailActivity activity;

    public RemindDetailExportClickListener(RemindDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any handling of the note beyond this call is left to NoteManager.
        NoteManager.getInstance().openNote(activity, RemindDetailActivity.getRemind(activity).getNoteJsonString());
        NBSActionInstrumentation.onClickEventExit();
    }

}
