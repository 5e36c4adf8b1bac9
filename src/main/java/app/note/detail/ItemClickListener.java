/*
 * On click, passes the clicked view to NoteEditFragment.showNotebookChooser for the fragment that
 * owns the NoteFolderLoadTask, between the instrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickListener implements View.OnClickListener {
    public final NoteFolderLoadTask owner;

    public ItemClickListener(NoteFolderLoadTask noteFolderLoadTask) {
        this.owner = noteFolderLoadTask;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NoteEditFragment.showNotebookChooser(owner.owner, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
