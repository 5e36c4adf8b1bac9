/*
 * Click handler that forwards the click to the live attachment view's own openAttachment, wrapped
 * in the instrumentation enter and exit calls.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.AttachmentViewLive;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LiveAttachmentClickListener implements View.OnClickListener {
    public final AttachmentViewLive view;

    public LiveAttachmentClickListener(AttachmentViewLive view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        view.openAttachment();
        NBSActionInstrumentation.onClickEventExit();
    }
}
