/*
 * Click listener for one row of the file history list. On click it gets the listener of the view
 * holder's adapter through FileHistoryAdapter.getListener and, when one is set, reports the stored
 * file info through onFileClick.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.bean.MessageFileInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageFileClickListener implements View.OnClickListener {
    public final FileHistoryAdapter.FileViewHolder owner;
    public final MessageFileInfo fileInfo;

    public MessageFileClickListener(FileHistoryAdapter.FileViewHolder owner, MessageFileInfo messageFileInfo) {
        this.owner = owner;
        this.fileInfo = messageFileInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set the click is ignored, but the instrumentation exit still runs.
        if (FileHistoryAdapter.getListener(owner.adapter) != null) {
            FileHistoryAdapter.getListener(owner.adapter).onFileClick(fileInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
