/*
 * Click handler that reaches the note edit fragment through the folder load task's owner field and
 * shows the notebook chooser for the clicked view.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OwnerViewClickListener implements View.OnClickListener {
    public final NoteFolderLoadTask owner;

    public OwnerViewClickListener(NoteFolderLoadTask noteFolderLoadTask) {
        this.owner = noteFolderLoadTask;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The clicked view itself is passed to the chooser call along with the fragment.
        NoteEditFragment.showNotebookChooserOf(this.owner.owner, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
