/*
 * Switches state on the note detail header adapter when clicked. If praise mode is on, it is
 * turned off. Otherwise the adapter is notified with position -2, and the body listener, if set,
 * receives onToggle.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditToggleClickListener implements View.OnClickListener {
    public final NoteDetailHeaderAdapter controller;

    public EditToggleClickListener(NoteDetailHeaderAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (NoteDetailHeaderAdapter.isPraiseEnabled(controller)) {
            NoteDetailHeaderAdapter.setPraiseEnabled(controller, false);
        } else {
            // This branch runs only when praise was already off. A null bodyListener skips the
            // toggle callback, but the position change is still sent.
            controller.notifyPositionChanged(-2);
            if (controller.bodyListener != null) {
                controller.bodyListener.onToggle();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
