/*
 * Click handler for a row's remove button. It reads the row position from the view's Integer tag
 * and reports it to the note listener's onItemSelected, with NBS instrumentation enter and exit
 * calls around the handler.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DefaultRemoveClickListener implements View.OnClickListener {

    public final DefaultNoteItemType adapter;

    public DefaultRemoveClickListener(DefaultNoteItemType adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int tag = (int) v.getTag();
        if (DefaultNoteItemType.getListener(adapter) != null) {
            DefaultNoteItemType.getListener(adapter).onItemSelected(tag);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
