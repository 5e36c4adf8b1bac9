/*
 * Save-button handler for the exit popup. With a listener set, it calls onSave and then dismisses
 * the popup; with no listener, the click does nothing and the popup stays open.
 */
package app.dalnetia;

import android.view.View;
import android.widget.PopupWindow;

public class ExitSaveClickListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final ExitDialog owner;

    public ExitSaveClickListener(ExitDialog owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (owner.getListener() != null) {
            owner.getListener().onSave();
            popupWindow.dismiss();
        }
    }
}
