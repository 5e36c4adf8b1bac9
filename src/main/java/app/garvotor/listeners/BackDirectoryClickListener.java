/*
 * Moves the network-resource browser up one folder. The activity's folderIds list serves as a
 * stack of the open path: each click pops its top, then reloads page 1 as a refresh.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackDirectoryClickListener implements View.OnClickListener {
    public final NetResourceActivity activity;

    public BackDirectoryClickListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (activity.folderIds.size() > 0) {
            activity.folderIds.remove(activity.folderIds.size() - 1);
        }

        // Example: the path [a, b] pops to [a], so folder a is loaded; popping the last entry
        // leaves the root, passed as the empty id.
        if (activity.folderIds.size() > 0) {
            NetResourceActivity.setFolderId(activity, activity.folderIds.get(activity.folderIds.size() - 1));
        } else {
            NetResourceActivity.setFolderId(activity, "");
        }

        activity.pageNum = 1;
        NetResourceActivity.fetchList(activity, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
