/*
 * Handler for taps on the exit popup's backdrop; it only dismisses the popup and never notifies
 * the dialog's ExitDialogListener.
 */
package app.dalnetia;

import android.view.View;
import android.widget.PopupWindow;

public class OutsideDismissListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final ExitDialog owner;

    public OutsideDismissListener(ExitDialog owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
