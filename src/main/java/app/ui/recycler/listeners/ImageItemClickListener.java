/*
 * Click handler that forwards the clicked view and the position from its Integer tag to the
 * FileNoteDelegate callback's onItemClick, between NBS instrumentation enter and exit calls.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageItemClickListener implements View.OnClickListener {

    public final FileNoteDelegate adapter;

    public ImageItemClickListener(FileNoteDelegate adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int pos = (int) v.getTag();
        if (FileNoteDelegate.getCallback(this.adapter) != null) {
            // Nothing happens when the delegate has no callback.
            FileNoteDelegate.getCallback(this.adapter).onItemClick(v, pos);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
