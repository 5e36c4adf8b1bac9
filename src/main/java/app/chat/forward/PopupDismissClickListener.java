/*
 * Click handler that first dismisses the given popup, then removes the image at the captured
 * position from AttachmentActivity's image list and refreshes the list.
 */
package app.chat.forward;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener implements View.OnClickListener {
    public final AttachmentActivity owner;
    public final PopupWindow popup;
    /**
     * Fixed at construction, so the index refers to the image list as it was when the listener was
     * created.
     */
    public final int position;

    public PopupDismissClickListener(final AttachmentActivity attachmentActivity, PopupWindow popup, final int position) {
        this.owner = attachmentActivity;
        this.popup = popup;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        AttachmentActivity.getImageList(owner).remove(position);
        AttachmentActivity.refreshImageList(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
