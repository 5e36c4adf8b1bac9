/*
 * Closes a NoteGroupDialog when the view it is attached to is clicked, with instrumentation enter
 * and exit calls around the dismissal.
 */
package app.note.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MenuDismissClickListener implements View.OnClickListener {
    public final NoteGroupDialog menu;

    public MenuDismissClickListener(NoteGroupDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        menu.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
