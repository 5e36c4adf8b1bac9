/*
 * Reads the row position from the clicked view's Integer tag and passes it to the TextNoteAdapter
 * editor's onItemSelected. The call is skipped when getEditor returns null, and the
 * instrumentation calls bracket the handler.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QuickRemoveClickListener implements View.OnClickListener {
    public final TextNoteAdapter delegate;

    public QuickRemoveClickListener(TextNoteAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A view without an Integer tag fails here on unboxing, before the null check.
        int position = (int) v.getTag();
        if (TextNoteAdapter.getEditor(delegate) != null) {
            TextNoteAdapter.getEditor(delegate).onItemSelected(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
