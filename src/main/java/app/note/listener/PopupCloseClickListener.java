/*
 * Closes the title popup, then calls NoteBodyTopItem.accessCopyTitle for the held item.
 */
package app.note.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.widget.NoteBodyTopItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCloseClickListener implements View.OnClickListener {
    public final NoteBodyTopItem topItem;
    public final PopupWindow popup;

    public PopupCloseClickListener(NoteBodyTopItem topItem, PopupWindow popup) {
        this.topItem = topItem;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup may be null or already hidden. dismiss is only called on a window that is
        // showing, and that call also fires any dismiss listener registered on the popup.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // accessCopyTitle runs whether or not the popup was showing.
        NoteBodyTopItem.accessCopyTitle(topItem);
        NBSActionInstrumentation.onClickEventExit();
    }
}
