/*
 * Set on a reply's popup menu as its dismiss listener, so the cover goes away whichever way the
 * window is dismissed.
 */
package app.main.mobile.note.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.widget.NoteReplyItem;

/**
 * Hides the cover shown over the reply while its menu was open.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final NoteReplyItem replyItem;
    public final View cover;

    public PopupDismissListener(NoteReplyItem replyItem, View cover) {
        this.replyItem = replyItem;
        this.cover = cover;
    }

    @Override
    public void onDismiss() {
        // A null cover is allowed, and dismissal then does nothing.
        if (cover != null) {
            cover.setVisibility(View.GONE);
        }
    }
}
