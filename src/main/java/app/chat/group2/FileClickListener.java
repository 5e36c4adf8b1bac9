/*
 * Click handler for a row in the file history list. It reaches the adapter's listener through the
 * view holder and passes the file's tuid to onUserClick. The call is bracketed by instrumentation
 * enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.bean.MessageFileInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FileClickListener implements View.OnClickListener {

    public final FileHistoryAdapter.FileViewHolder holder;
    public final MessageFileInfo fileInfo;

    public FileClickListener(FileHistoryAdapter.FileViewHolder holder, MessageFileInfo fileInfo) {
        this.holder = holder;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onClick(View v) {
        // There is no early return, so the exit call after the check runs on both the listener and
        // no-listener paths.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The click does nothing when no listener is set; otherwise it reports the sender's tuid.
        if (FileHistoryAdapter.getListener(holder.adapter) != null) {
            FileHistoryAdapter.getListener(holder.adapter).onUserClick(fileInfo.getTuid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
