/*
 * Click handler for the save item in an attachment popup. It closes the popup if it is still
 * showing, then calls AttachmentMenu.showAttachmentMenu with the context and attachment, between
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
 * Dismisses the popup, then lets the user pick the cloud folder to save the attachment to.
 */
@NBSInstrumented
public final class ToolbarSaveClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final Context context;
    public final Attachment attachment;

    public ToolbarSaveClickListener(PopupWindow popupWindow, Context context, Attachment attachment) {
        this.popupWindow = popupWindow;
        this.context = context;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The check keeps a null or already closed popup from being touched; showAttachmentMenu
        // runs in every case.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        AttachmentMenu.showAttachmentMenu(context, attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
