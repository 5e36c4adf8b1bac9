/*
 * Made for each row in ConversationFolderAdapter.getView, it passes that row's folder to the
 * adapter's FolderSelectListener.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// click forwarding to adapter's listener
@NBSInstrumented
public class FolderMoveClickListener implements View.OnClickListener {
    private final ConversationFolderAdapter adapter;
    private final ConversationFolder folder;

    public FolderMoveClickListener(ConversationFolderAdapter adapter, ConversationFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read on each click, so one set after binding is used; with none set,
        // only the enter and exit calls run.
        if (ConversationFolderAdapter.getListener(adapter) != null) {
            ConversationFolderAdapter.getListener(adapter).onFolderClick(folder);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
