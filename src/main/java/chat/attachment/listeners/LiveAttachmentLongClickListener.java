/*
 * Forwards a long press on the live attachment to the view's long-click handler when a long-click
 * listener is set. It returns true in every case, so Android treats the press as consumed.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ViewAttachmentLive;

public class LiveAttachmentLongClickListener implements View.OnLongClickListener {

    public final ViewAttachmentLive liveView;

    public LiveAttachmentLongClickListener(ViewAttachmentLive liveView) {
        this.liveView = liveView;
    }

    @Override
    public boolean onLongClick(View view) {
        if (ViewAttachmentLive.getLongClickListener(liveView) != null) {
            ViewAttachmentLive.getLongClickHandler(liveView).onContentLongClick();
        }
        return true;
    }
}
