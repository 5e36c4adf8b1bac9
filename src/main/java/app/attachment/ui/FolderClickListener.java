/*
 * Click handler that passes a data-folder view's attachment to its operation callback. Clicks that
 * CommonUtils.isFastClick reports as too quick are ignored.
 */
package app.attachment.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.AttachmentViewDataFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderClickListener implements View.OnClickListener {
    public final AttachmentViewDataFolder folder;

    public FolderClickListener(AttachmentViewDataFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick()) {
            // The early return still makes the exit call, so every enter call is paired with an
            // exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (folder.operationCallback != null) {
            folder.operationCallback.onOperation(folder.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
