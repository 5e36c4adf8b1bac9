/*
 * Handles a tap in the "more" popup. It compares the tapped label with the localized strings for
 * create group, add friend, batch edit, sort and add member, in that order, and calls the matching
 * MorePopupCallback method before it dismisses the popup.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.elnoren.study.contacts.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MorePopupItemListener implements AdapterView.OnItemClickListener {
    public final MorePopupHelper helper;
    public final String[] items;
    public final PopupWindow popupWindow;

    public MorePopupItemListener(MorePopupHelper helper, String[] items, PopupWindow popupWindow) {
        this.helper = helper;
        this.items = items;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, index, this);
        // With no callback set, a tap does nothing and the popup stays open.
        if (MorePopupHelper.getCallback(helper) != null) {
            // A label must equal the resolved string exactly. The first match wins, and a label
            // that matches none of them leaves the popup open with no call made.
            if (items[index].equals(MorePopupHelper.getContext(helper).getString(R.string.myfriend_createGroup))) {
                MorePopupHelper.getCallback(helper).onCreateGroup();
                popupWindow.dismiss();

            } else if (items[index].equals(MorePopupHelper.getContext(helper).getString(R.string.myfriend_addfriend))) {
                MorePopupHelper.getCallback(helper).onAddFriend();
                popupWindow.dismiss();

            } else if (items[index].equals(MorePopupHelper.getContext(helper).getString(R.string.common_batch_edit))) {
                MorePopupHelper.getCallback(helper).onBatchEdit();
                popupWindow.dismiss();

            } else if (items[index].equals(MorePopupHelper.getContext(helper).getString(R.string.sort))) {
                MorePopupHelper.getCallback(helper).onSort();
                popupWindow.dismiss();

            } else if (items[index].equals(MorePopupHelper.getContext(helper).getString(R.string.myfriend_addmember))) {
                MorePopupHelper.getCallback(helper).onAddMember();
                popupWindow.dismiss();

            }
        }
        // Reached on every path, so each onItemClickEnter is paired with an exit.
        NBSActionInstrumentation.onItemClickExit();
    }
}
