/*
 * Click handler that drops rapid repeat taps and otherwise passes the topic-folder view's
 * attachment to its operationCallback, inside NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.AttachmentViewTopicFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicFolderClickListener implements View.OnClickListener {
    public final AttachmentViewTopicFolder folder;

    public TopicFolderClickListener(final AttachmentViewTopicFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When isFastClick reports true the tap is discarded, and exit runs before the return so
        // that the enter call is matched.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A null operationCallback leaves the tap without effect, and the exit call below still
        // runs.
        if (folder.operationCallback != null) {
            folder.operationCallback.onOperation(folder.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
