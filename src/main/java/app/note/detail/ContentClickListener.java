/*
 * Click listener that opens the share dialog for the owner held by its load task, wrapped in
 * click-instrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContentClickListener implements View.OnClickListener {
    public final NoteFolderLoadTask2 owner;

    public ContentClickListener(NoteFolderLoadTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The static share helper receives the task's own owner, not the task itself.
        NoteEditorFragment.showShareDialogStatic(owner.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
