/*
 * Click handler that hands the Integer position stored in the view's tag to the FileNoteDelegate
 * callback's onItemSelected, wrapped in NBS click instrumentation. Nothing is reported when no
 * callback is set.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageRemoveClickListener implements View.OnClickListener {

    public final FileNoteDelegate adapter;


    public ImageRemoveClickListener (FileNoteDelegate adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int tag = (int) v.getTag();
        if (FileNoteDelegate.getCallback(adapter) != null) {
            FileNoteDelegate.getCallback(adapter).onItemSelected(tag);
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
