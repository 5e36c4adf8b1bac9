/*
 * Click listener for the note list's title bar that calls NoteListFragment.scrollToTopOf, wrapped
 * in the instrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on the note list's title bar scrolls the list back to its top.
 */
@NBSInstrumented
public class TitleBarClickListener implements View.OnClickListener {
    public final NoteListFragment fragment;

    public TitleBarClickListener(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The enter call comes before and the exit call after this step, so the instrumentation
        // brackets exactly the scroll.
        NoteListFragment.scrollToTopOf(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
