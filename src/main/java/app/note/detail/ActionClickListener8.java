/*
 * Click handler that asks its NoteListFragment to run triggerReturnSelection, placing the call
 * between the click-instrumentation enter and exit hooks so the tap is recorded as one action.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener8 implements View.OnClickListener {
    public final NoteListFragment owner;

    public ActionClickListener8(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoteListFragment.triggerReturnSelection(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
