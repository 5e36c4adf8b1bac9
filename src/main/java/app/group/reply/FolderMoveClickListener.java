/*
 * Click handler that clears the host MoveTopicToFolderActivity's selected folder by passing null
 * to its static setter, between the click instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.MoveTopicToFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderMoveClickListener implements View.OnClickListener {
    public final MoveTopicToFolderActivity host;

    public FolderMoveClickListener(MoveTopicToFolderActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        MoveTopicToFolderActivity.setSelectedFolder(this.host, null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
