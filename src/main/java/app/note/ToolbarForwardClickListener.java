/*
 * Click handler for the forward item in an attachment popup. It closes the popup if it is still
 * showing, then passes the context and attachment to AttachmentMenu.forwardAttachment, all between
 * the click instrumentation's enter and exit hooks.
 */
package app.note;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses the popup, then forwards the attachment.
 */
@NBSInstrumented
public final class ToolbarForwardClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final Context context;
    public final Attachment attachment;

    public ToolbarForwardClickListener(PopupWindow popupWindow, Context context, Attachment attachment) {
        this.popupWindow = popupWindow;
        this.context = context;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null or already dismissed popup is skipped, and the forward still runs either way.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        AttachmentMenu.forwardAttachment(context, attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
