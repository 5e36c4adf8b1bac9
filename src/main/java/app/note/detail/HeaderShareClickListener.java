/*
 * Forwards clicks on the note detail header's share view to the header adapter's listener, with
 * the instrumentation enter and exit calls around the work.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HeaderShareClickListener implements View.OnClickListener {
    public final NoteDetailHeaderAdapter2 adapter;

    public HeaderShareClickListener(NoteDetailHeaderAdapter2 noteDetailHeaderAdapter2) {
        this.adapter = noteDetailHeaderAdapter2;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener set, the click is ignored.
        if (NoteDetailHeaderAdapter2.getListener(this.adapter) != null) {
            NoteDetailHeaderAdapter2.getListener(this.adapter).onShareClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
