/*
 * Click handler that passes a view click to NoteEditFragment.onNoteBookClick for the fragment held
 * by the load task. The call sits between the NBS instrumentation enter and exit hooks, so the
 * click is recorded as one action.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBookClickListener implements View.OnClickListener {
    public final NoteFolderLoadTask holder;

    public NoteBookClickListener(NoteFolderLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View it) {
        NBSActionInstrumentation.onClickEventEnter(it, this);
        NoteEditFragment.onNoteBookClick(holder.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
