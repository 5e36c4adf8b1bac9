/*
 * Each time the popup this is registered on is dismissed, the top item's title view gets a white
 * background again.
 */
package app.note.listener;

import android.graphics.Color;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.widget.NoteBodyTopItem;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final NoteBodyTopItem topItem;

    public PopupDismissListener(NoteBodyTopItem topItem) {
        this.topItem = topItem;
    }

    @Override
    public void onDismiss() {
        NoteBodyTopItem.accessTitleView(topItem).setBackgroundColor(Color.WHITE);
    }
}
