/*
 * Handles a click on a popup entry. It first dismisses the popup if it is visible, then calls
 * AttachmentMenu.shareAttachment with the stored context and attachment. NBSActionInstrumentation
 * enter and exit calls surround the body so the click is recorded as one action.
 */
package app.note;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class PopupAttachmentAltShareListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final Context context;
    public final Attachment attachment;

    public PopupAttachmentAltShareListener(PopupWindow popupWindow, Context context, Attachment subject) {
        this.popupWindow = popupWindow;
        this.context = context;
        this.attachment = subject;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Passing a null popup is allowed; dismiss is only attempted while the popup is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        AttachmentMenu.shareAttachment(context, attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
