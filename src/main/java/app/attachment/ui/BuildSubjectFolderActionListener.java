/*
 * Click handler that delegates a tap on the build-subject-folder attachment view to its
 * performAction method, wrapped in NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewBuildSubjectFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BuildSubjectFolderActionListener implements View.OnClickListener {
    public final AttachmentViewBuildSubjectFolder folder;

    public BuildSubjectFolderActionListener(final AttachmentViewBuildSubjectFolder folder) {
        this.folder = folder;
    }
    @Override
    public void onClick(View v) {
        // The enter and exit calls surround the delegated action so that the click is recorded.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        folder.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
