/*
 * Click handler for a folder entry in a ConversationAdapter row. It passes the folder to the
 * adapter's folderListener and does nothing when none is set. The listener is read at click time,
 * so one set after binding still takes effect.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderClickListener implements View.OnClickListener {
    public final ConversationAdapter.ConversationHolder holder;
    public final ConversationFolder folder;

    public FolderClickListener(ConversationAdapter.ConversationHolder holder, ConversationFolder folder) {
        this.holder = holder;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (holder.adapter.folderListener != null) {
            holder.adapter.folderListener.onFolderSelected(folder);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
