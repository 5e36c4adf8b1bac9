/*
 * On a save tap, passes the shown reminder's note JSON string and the activity to openNote on the
 * NoteManager singleton, between instrumentation enter and exit calls.
 */
package app.reminder.listener;

import android.view.View;

import app.module.reminder.note.NoteManager;
import com.elnoren.reminder.activity.RemindDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindDetailSaveClickListener implements View.OnClickListener {

    public final RemindDetailActivity activity;

    public RemindDetailSaveClickListener(RemindDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The reminder is read from the activity at tap time, so later changes to it are picked
        // up.
        NoteManager.getInstance().openNote(activity, RemindDetailActivity.getRemind(activity).getNoteJsonString());
        NBSActionInstrumentation.onClickEventExit();
    }

}
