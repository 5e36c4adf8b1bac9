/*
 * Maps a tap in the phone menu list to one PhoneMenuCallback action, then closes the popup.
 */
package chat.attachment.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PhonePopupItemClickListener implements AdapterView.OnItemClickListener {
    public final PhonePopupMenu owner;
    public final PopupWindow popupWindow;

    public PhonePopupItemClickListener(PhonePopupMenu owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    /**
     * The adapter's items are string resource ids, so the tapped row's item is compared with those
     * ids. For example, tapping row 1 yields R.string.chat_phone_copy and calls copyNumber.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The cast relies on getItem returning an Integer, as the PhonePopupMenu adapter does.
        int id2 = (Integer) parent.getItemAtPosition(position);
        PhonePopupMenu.PhoneMenuCallback listener = PhonePopupMenu.getListener(owner);
        if (listener != null) {
            if (id2 == R.string.chat_phone_call) {
                listener.callNumber();
            } else if (id2 == R.string.chat_phone_copy) {
                listener.copyNumber();
            } else if (id2 == R.string.chat_phone_add_to_contact) {
                listener.addToContacts();
            }
        }
        // The popup is dismissed on every tap, including when no listener is set or the id matches
        // none of the three.
        popupWindow.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
