/*
 * Handles a tap on a row of the group popup's list: it takes the group at the tapped position from
 * the popup's group list, passes it to the popup's selection listener and closes the popup window.
 * When no listener is set the tap does nothing and the window stays open.
 */
package app.chat.attach;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.NoteGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    private final NoteGroupPopup popup;

    private final PopupWindow window;

    public GroupItemClickListener(NoteGroupPopup popup, PopupWindow window) {
        this.popup = popup;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The enter and exit calls bracket the handler for the instrumentation library, so the
        // exit call sits after both branches.
        NBSActionInstrumentation.onItemClickEnter(view,position,this);
        if (NoteGroupPopup.getListener(popup) != null) {
            // The row position indexes straight into the group list because the popup's adapter
            // draws one row per group in list order.
            NoteGroupPopup.getListener(popup).onGroupSelected(NoteGroupPopup.getGroups(popup).get(position));
            window.dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
