/*
 * Handles the edit button in the footer of the FriendGroupPopup list. It tells the popup's
 * listener that editing was requested, then closes the popup.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

//弹出群组编辑界面
@NBSInstrumented
public class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final FriendGroupPopup popupOwner;

    public PopupDismissListener(FriendGroupPopup popupOwner, PopupWindow popupWindow) {
        this.popupOwner = popupOwner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (FriendGroupPopup.getListener(popupOwner) != null) {
            FriendGroupPopup.getListener(popupOwner).onEditRequested();
        }
        // Unlike a row tap, this closes the popup even when no listener is set.
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
