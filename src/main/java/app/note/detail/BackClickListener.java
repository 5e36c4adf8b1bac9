/*
 * Click handler for NoteBookSelectorFragment's back control. It forwards the tap to the host
 * activity's onBackPressed, so the on-screen button and the system back key take the same path.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {
    public final NoteBookSelectorFragment fragment;

    public BackClickListener(NoteBookSelectorFragment noteBookSelectorFragment) {
        this.fragment = noteBookSelectorFragment;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the handler's work, so any new logic
        // belongs between them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NoteBookSelectorFragment.getHostActivity(this.fragment).onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
