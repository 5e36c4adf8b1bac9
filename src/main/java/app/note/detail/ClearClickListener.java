/*
 * Click handler for NoteBookSelectorFragment that clears nothing itself: it only starts the
 * notebook editing flow through startNoteBookEdit, between instrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClearClickListener implements View.OnClickListener {
    public final NoteBookSelectorFragment fragment;

    public ClearClickListener(NoteBookSelectorFragment noteBookSelectorFragment) {
        this.fragment = noteBookSelectorFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NoteBookSelectorFragment.startNoteBookEdit(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
