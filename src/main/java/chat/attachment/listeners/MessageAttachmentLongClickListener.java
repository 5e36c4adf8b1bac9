/*
 * Long-press handler that redirects the press to another OnLongClickListener. It passes the
 * message view's container view instead of the pressed view.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.AttachmentMessageView;

public class MessageAttachmentLongClickListener implements View.OnLongClickListener {
    public final AttachmentMessageView view;
    public final View.OnLongClickListener listener;

    public MessageAttachmentLongClickListener(AttachmentMessageView view, View.OnLongClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        listener.onLongClick(AttachmentMessageView.getContainerView(view));
        // Always reports the press as consumed; the wrapped listener's return value is ignored.
        return true;
    }
}
