/*
 * One instance per folder row holds the adapter and that row's folder; a tap passes the folder to
 * onOpen of the adapter's folder listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on a folder row opens that folder through the adapter's folder listener, when one is set.
 */
@NBSInstrumented
public class RemoteLoader implements View.OnClickListener {
    public final FolderAdapter2 adapter;
    public final TopicFolder folder;

    public RemoteLoader(FolderAdapter2 adapter, TopicFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched at tap time rather than stored, so one set after the row was
        // bound is still used; without one the tap does nothing.
        if (FolderAdapter2.getFolderListener(adapter) != null) {
            FolderAdapter2.getFolderListener(adapter).onOpen(folder);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
