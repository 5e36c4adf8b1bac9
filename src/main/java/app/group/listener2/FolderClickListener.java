/*
 * Click handler bound to one folder row. A click passes that folder to the onDelete callback of
 * the adapter's folder listener, between the click-tracking enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter2 owner;
    public final TopicFolder folder;

    public FolderClickListener(FolderAdapter2 owner, TopicFolder folder) {
        this.owner = owner;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read from the adapter on each click, so a listener set after this object
        // was created is still used.
        FolderAdapter2.getFolderListener(owner).onDelete(folder);
        NBSActionInstrumentation.onClickEventExit();
    }
}
