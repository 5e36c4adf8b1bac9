/*
 * Handles taps on the group list built by FriendGroupPopup. It hands the group at the tapped
 * position to the popup's listener, then closes the popup.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

//Item条目的click事件监听器
@NBSInstrumented
public class FriendGroupItemClickListener implements AdapterView.OnItemClickListener {
    public final PopupWindow popupWindow;
    public final FriendGroupPopup popupOwner;

    public FriendGroupItemClickListener(FriendGroupPopup popupOwner, PopupWindow popupWindow) {
        this.popupOwner = popupOwner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // With no listener set, the tap does nothing and the popup stays open. The position
        // indexes the popup's friendGroups list directly, and the listener is read again at tap
        // time.
        if (FriendGroupPopup.getListener(popupOwner) != null) {
            FriendGroupPopup.getListener(popupOwner).onGroupSelected(FriendGroupPopup.getFriendGroups(popupOwner).get(position));
            popupWindow.dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
