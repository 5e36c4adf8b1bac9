/*
 * Forwards a tap on a folder row to the listener that the TopicRootAdapter returns at click time,
 * passing the folder captured when the row was bound. The instrumentation's enter and exit calls
 * wrap the forwarding call.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderClickListener implements View.OnClickListener {

public final TopicRootAdapter adapter;
public final TopicFolder folder;

public FolderClickListener(TopicRootAdapter adapter, TopicFolder folder) {
this.adapter = adapter;
this.folder = folder;
}

@Override
public void onClick(View v) {
NBSActionInstrumentation.onClickEventEnter(v, this);
TopicRootAdapter.getListener(adapter).onFolderClick(folder);
NBSActionInstrumentation.onClickEventExit();
}

}
