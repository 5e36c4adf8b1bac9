/*
 * Click handler for a note text row that works with the link callback's selecting flag. A click
 * while the flag is set only clears it. Otherwise the text and position go to the adapter's
 * callback.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.NoteText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteTextClickListener implements View.OnClickListener {
    public final NoteTextAdapter owner;
    public final NoteText text;
    public final int position;

    public NoteTextClickListener(NoteTextAdapter owner, NoteText text, int position) {
        this.owner = owner;
        this.text = text;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The flag is cleared here, so exactly one row click after a link click is swallowed.
        if (NoteTextAdapter.getSelecting(owner)) {
            NoteTextAdapter.setSelecting(owner, false);
        } else if (NoteTextAdapter.getCallback(owner) != null) {
            NoteTextAdapter.getCallback(owner).onTextClick(text, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
