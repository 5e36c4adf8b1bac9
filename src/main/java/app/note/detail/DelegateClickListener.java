/*
 * Click handler that forwards every click to the detail fragment's reply-order toggle, wrapped in
 * instrumentation enter and exit calls. The view argument is used only for instrumentation.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DelegateClickListener implements View.OnClickListener {
    public final NoteDetailFragment target;

    public DelegateClickListener(NoteDetailFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NoteDetailFragment.callToggleReplyOrder(target);
        NBSActionInstrumentation.onClickEventExit();
    }
}
