/*
 * Popup dismiss handler that sets the given view to GONE when the window closes, so the view takes
 * no layout space afterwards.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ReplyListMenuAdapter owner;
    public final View view;

    public PopupDismissListener(ReplyListMenuAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.setVisibility(View.GONE);
    }
}
