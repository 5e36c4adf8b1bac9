/*
 * Dismiss listener created with the header adapter and the share text view, so the view's look is
 * restored when its popup closes.
 */
package app.note.detail;

import android.graphics.Color;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * On popup dismiss, resets the share view's background to opaque white.
 */
public class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    public final TextView view;
    public final NoteDetailHeaderAdapter owner;

    public PopupDismissListener3(NoteDetailHeaderAdapter noteDetailHeaderAdapter, TextView noteShareView) {
        this.owner = noteDetailHeaderAdapter;
        this.view = noteShareView;
    }

    @Override
    public void onDismiss() {
        // Runs on each dismissal, however the popup was closed.
        this.view.setBackgroundColor(Color.WHITE);
    }
}
