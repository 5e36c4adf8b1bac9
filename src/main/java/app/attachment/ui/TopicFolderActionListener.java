/*
 * Click handler that hands a tap on a topic-folder attachment view to its performAction method,
 * between NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewTopicFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicFolderActionListener implements View.OnClickListener {
    public final AttachmentViewTopicFolder folder;

    public TopicFolderActionListener(final AttachmentViewTopicFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls surround the single delegated action so the click is recorded.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        folder.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
