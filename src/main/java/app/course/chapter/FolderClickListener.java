/*
 * Forwards a click on a folder row to the adapter's folder listener, passing the folder captured
 * when this listener was built. The click does nothing while the adapter has no listener.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.mobile.resource.FolderInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderClickListener implements View.OnClickListener {

    public final FolderAdapter owner;
    public final FolderInfo folder;

    public FolderClickListener(FolderAdapter owner, FolderInfo folder) {
        this.owner = owner;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for the instrumentation agent.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (FolderAdapter.getFolderListener(owner) != null) {
            FolderAdapter.getFolderListener(owner).onFolderClick(folder);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
