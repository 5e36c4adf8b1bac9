/*
 * Click handler for the exit popup's cancel button; it only dismisses the popup it was given and
 * never notifies the dialog's ExitDialogListener.
 */
package app.dalnetia;

import android.view.View;
import android.widget.PopupWindow;

public class CancelDismissListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final ExitDialog owner;

    public CancelDismissListener(ExitDialog owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
