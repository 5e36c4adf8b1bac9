/*
 * Forwards a tap on a folder row to the move-to-folder activity, choosing the folder that matches
 * the tapped row, with the handling wrapped in the monitoring agent's enter and exit calls.
 */
package app.group.reply;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.MoveTopicToFolderActivity;
import com.elnoren.mobile.group.TopicFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderItemClickListener implements AdapterView.OnItemClickListener {
    public final MoveTopicToFolderActivity activity;

    public FolderItemClickListener(MoveTopicToFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // List positions run one ahead of the folder list, so row 1 picks folder 0 and row 3 picks
        // folder 2.
        MoveTopicToFolderActivity.moveToFolder(activity, MoveTopicToFolderActivity.getFolders(activity).get(position - 1));
        NBSActionInstrumentation.onItemClickExit();
    }
}
