/*
 * Click handler for NoteAdapter rows that forwards the clicked view itself to the adapter's
 * NoteCallback, so the receiver must read the row position from the view's tag; without a callback
 * the click is ignored.
 */
package note.editor.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemActionClickListener implements View.OnClickListener {
    public final NoteAdapter adapter;

    public ItemActionClickListener(NoteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (NoteAdapter.getCallback(adapter) != null) {
            NoteAdapter.getCallback(adapter).onItemClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
