/*
 * Click handler for a folder row's move action that hands the bound TopicFolder to the adapter's
 * FolderListener through onMove. FolderAdapter2 installs it only when a folder listener is set, so
 * the listener is non-null when the row is bound.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderActionClick implements View.OnClickListener {
    public final FolderAdapter2 adapter;
    public final TopicFolder folder;
    
    
    public FolderActionClick(FolderAdapter2 folderAdapter2, TopicFolder topicFolder) {
        this.adapter = folderAdapter2;
        this.folder = topicFolder;
    }

    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read from the adapter at click time, so a listener set later on the
        // adapter is the one that receives onMove.
        FolderAdapter2.getFolderListener(adapter).onMove(folder);
        NBSActionInstrumentation.onClickEventExit();
    }
}
