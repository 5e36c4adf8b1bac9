/*
 * Handles row clicks for the three-row menu from ContactsMenuPopup.createPopup(Context). Positions
 * 0, 1 and 2 call onCreateGroup, onAddMember or onInviteCode on the menu's listener, and then the
 * window closes.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactsMenuItemListener implements AdapterView.OnItemClickListener {
    public final ContactsMenuPopup menu;
    public final PopupWindow window;

    public ContactsMenuItemListener(ContactsMenuPopup menu, PopupWindow window) {
        this.menu = menu;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The listener is looked up on each click. When it is null, the click is dropped and the
        // popup stays visible. Positions beyond 2 are also ignored.
        if (ContactsMenuPopup.getListener(this.menu) != null) {
            if (position == 0) {
                ContactsMenuPopup.getListener(this.menu).onCreateGroup();
                this.window.dismiss();
            } else if (position == 1) {
                ContactsMenuPopup.getListener(this.menu).onAddMember();
                this.window.dismiss();
            } else if (position == 2) {
                ContactsMenuPopup.getListener(this.menu).onInviteCode();
                this.window.dismiss();
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
