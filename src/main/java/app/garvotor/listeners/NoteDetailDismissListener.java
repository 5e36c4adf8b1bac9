/*
 * Click handler that dismisses the note detail screen's menu dialog if it exists. It otherwise
 * does nothing.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDetailDismissListener implements View.OnClickListener {

    public final NoteDetailActivity activity;

    public NoteDetailDismissListener(NoteDetailActivity noteDetailActivity) {
        this.activity = noteDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null dialog means no menu has been created yet, so the click has no effect.
        if (NoteDetailActivity.getMenuDialog(activity) != null) {
            NoteDetailActivity.getMenuDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
