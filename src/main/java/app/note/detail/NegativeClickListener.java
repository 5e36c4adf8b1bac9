/*
 * Changes the position of the note detail header adapter by -1 when its view is clicked.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NegativeClickListener implements View.OnClickListener {
    public final NoteDetailHeaderAdapter controller;

    public NegativeClickListener(NoteDetailHeaderAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // EditToggleClickListener passes -2 to notifyPositionChanged, while this path goes through
        // the static changePosition with -1.
        NoteDetailHeaderAdapter.changePosition(controller, -1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
