/*
 * Answers a click on the top item by calling NoteBodyTopItem.accessNotifyListener with that item
 * and the fixed argument -1, so every click passes the same value. The NBS enter and exit calls
 * bracket the call.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteBodyTopItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteTopItemPositionClickListener implements View.OnClickListener {
    public final NoteBodyTopItem topItem;

    public NoteTopItemPositionClickListener(NoteBodyTopItem topItem) {
        this.topItem = topItem;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoteBodyTopItem.accessNotifyListener(topItem, -1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
