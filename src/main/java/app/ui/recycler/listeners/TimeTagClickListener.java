/*
 * Handles clicks on a divider's time tag in viewing mode: the view's tag holds the row position
 * set at bind time, and that position goes to the editor's onCheckedChanged with true when an
 * editor exists, inside the instrumentation enter and exit calls.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TimeTagClickListener implements View.OnClickListener {
    public final DividerNoteAdapter owner;

    public TimeTagClickListener(final DividerNoteAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final int checkedPos = (int) v.getTag();
        if (DividerNoteAdapter.getEditor(owner) != null) {
            DividerNoteAdapter.getEditor(owner).onCheckedChanged(checkedPos, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
