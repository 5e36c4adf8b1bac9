/*
 * Finishes the NoteListActivity it holds when clicked, and sets no result.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关闭
 */
@NBSInstrumented
public class NoteListCloseClickListener implements View.OnClickListener {
    public final NoteListActivity activity;

    public NoteListCloseClickListener(NoteListActivity acti){
        this.activity = acti;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unlike the record buttons in this package, it makes no check on recording state before
        // closing.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
