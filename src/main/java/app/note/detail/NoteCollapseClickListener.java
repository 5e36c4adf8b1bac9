/*
 * Click listener that makes the notebook selector fragment load its notebooks again, between the
 * click-instrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteCollapseClickListener implements View.OnClickListener {
    public final NoteBookSelectorFragment owner;

    public NoteCollapseClickListener(NoteBookSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NoteBookSelectorFragment.loadNoteBooks(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
