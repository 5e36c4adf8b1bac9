/*
 * Click handler built by NoteFolderLoadTask2 that opens the title menu of the task's owner
 * NoteEditorFragment, passing the tapped view, between instrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenAttachmentClickListener implements View.OnClickListener {
    public final NoteFolderLoadTask2 task;

    public OpenAttachmentClickListener(NoteFolderLoadTask2 noteFolderLoadTask2) {
        this.task = noteFolderLoadTask2;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NoteEditorFragment.showTitleMenu(this.task.owner, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
