/*
 * Long-press handler for search result attachments. It passes the search view's container view,
 * not the pressed view, to the wrapped OnLongClickListener.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.AttachmentMessageForSearchView;

public class SearchAttachmentLongClickListener implements View.OnLongClickListener {
    public final AttachmentMessageForSearchView view;
    public final View.OnLongClickListener listener;

    public SearchAttachmentLongClickListener(AttachmentMessageForSearchView view, View.OnLongClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        listener.onLongClick(AttachmentMessageForSearchView.getContainerView(view));
        // Returns true whatever the wrapped listener returned, so the press is always consumed
        // here.
        return true;
    }
}
