/*
 * Relays a click on the bound view to the fragment's editor view as toolbar action 0. When the
 * fragment has no editor view, the action is skipped. The instrumentation enter and exit calls
 * bracket the handling in both cases.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DelegateClickListener2 implements View.OnClickListener {

    public final NoteEditorFragment fragment;

    public DelegateClickListener2(NoteEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (NoteEditorFragment.getEditorView(fragment) != null) {
            NoteEditorFragment.getEditorView(fragment).handleToolbarActionCheck(0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
