/*
 * Click handler for the folder title. It calls the edit fragment's folder-title handler, reaching
 * the fragment through the load task that created it, between the instrumentation enter and exit
 * calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteFolderClickListener implements View.OnClickListener {
  public final NoteFolderLoadTask folderTask;

  public NoteFolderClickListener(NoteFolderLoadTask folderTask) {
    this.folderTask = folderTask;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    NoteEditFragment.onFolderTitleClick(folderTask.owner);
    NBSActionInstrumentation.onClickEventExit();
  }
}
