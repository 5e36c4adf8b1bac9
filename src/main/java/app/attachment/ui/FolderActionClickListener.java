/*
 * Click handler that runs the data-folder view's own handleAction, bracketed by the
 * instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewDataFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderActionClickListener implements View.OnClickListener {
    public final AttachmentViewDataFolder folder;

    public FolderActionClickListener(AttachmentViewDataFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        folder.handleAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
