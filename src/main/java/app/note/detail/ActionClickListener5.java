/*
 * Click listener that asks the NoteListFragment it was built with to open note creation, with the
 * instrumentation enter and exit hooks around that call so the click is recorded.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener5 implements View.OnClickListener {

    public final NoteListFragment picker;

    public ActionClickListener5(NoteListFragment picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        picker.openCreateNote();
        NBSActionInstrumentation.onClickEventExit();
    }
}
