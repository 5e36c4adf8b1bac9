package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.bean.MessageFileInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FileClickListener implements View.OnClickListener {

    public final FileViewHolder holder;
    public final MessageFileInfo fileInfo;

    public FileClickListener(FileViewHolder holder, MessageFileInfo fileInfo) {
        this.holder = holder;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The click does nothing when no listener is set; otherwise it reports the file's tuid for
        // deletion.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onDelete(fileInfo.getTuid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
