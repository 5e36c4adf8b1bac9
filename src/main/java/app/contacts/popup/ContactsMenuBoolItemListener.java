/*
 * Maps a row click in the menu built by ContactsMenuPopup.createPopup(Context, boolean) to a
 * ContactsMenuListener callback, then dismisses the window. The showAddMember flag must equal the
 * one that built the labels. It decides whether the list starts with an add-member row, which
 * shifts every later position by one.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactsMenuBoolItemListener implements AdapterView.OnItemClickListener {
    public final ContactsMenuPopup menu;
    public final boolean showAddMember;
    public final PopupWindow window;

    public ContactsMenuBoolItemListener(ContactsMenuPopup menu, boolean showAddMember, PopupWindow window) {
        this.menu = menu;
        this.showAddMember = showAddMember;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // When no listener is registered, no callback runs and the window is not dismissed.
        if (ContactsMenuPopup.getListener(this.menu) != null) {
            // Example: with showAddMember true, position 1 calls onApplicationRanks. With it
            // false, position 1 calls onInviteCode, and position 2 is ignored.
            if (this.showAddMember) {
                if (position == 0) {
                    ContactsMenuPopup.getListener(this.menu).onAddMember();
                    this.window.dismiss();
                } else if (position == 1) {
                    ContactsMenuPopup.getListener(this.menu).onApplicationRanks();
                    this.window.dismiss();
                } else if (position == 2) {
                    ContactsMenuPopup.getListener(this.menu).onInviteCode();
                    this.window.dismiss();
                }
            } else if (position == 0) {
                ContactsMenuPopup.getListener(this.menu).onApplicationRanks();
                this.window.dismiss();
            } else if (position == 1) {
                ContactsMenuPopup.getListener(this.menu).onInviteCode();
                this.window.dismiss();
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
