/*
 * Click handler that reads the row position from the view's Integer tag and passes it to the
 * FileNoteDelegate callback's onItemRemoved, inside NBS click instrumentation.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageEditClickListener implements View.OnClickListener {

    public final FileNoteDelegate adapter;


    public ImageEditClickListener(FileNoteDelegate adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag must hold an Integer, because a null tag fails on unboxing.
        int pos = (int) v.getTag();
        if (FileNoteDelegate.getCallback(adapter) != null) {
            FileNoteDelegate.getCallback(adapter).onItemRemoved(pos);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
