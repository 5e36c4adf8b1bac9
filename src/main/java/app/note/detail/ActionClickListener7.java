/*
 * Click listener holding a NoteDetailFragment. Each click passes that fragment to
 * NoteDetailFragment.callTogglePraise, between the instrumentation enter and exit calls, so the
 * click is recorded as one action.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener7 implements View.OnClickListener {
    public final NoteDetailFragment fragment;

    public ActionClickListener7(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoteDetailFragment.callTogglePraise(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
