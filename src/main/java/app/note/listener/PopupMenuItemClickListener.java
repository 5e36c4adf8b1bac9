/*
 * Maps a tapped row of NotePopupMenu2's list to the menu's listener by position and closes the
 * window afterwards.
 */
package app.note.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {

    public final NotePopupMenu2 menu;
    public final PopupWindow window;

    public PopupMenuItemClickListener(NotePopupMenu2 menu, PopupWindow window) {
        this.menu = menu;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // With no listener set, a tap does nothing and the window stays open; positions outside 0
        // to 2 are also ignored.
        if (NotePopupMenu2.getListener(menu) != null) {
            if (position == 0) {
                // The callback runs before dismiss, so the action starts while the popup is still
                // showing; for example, tapping row 1 calls onDelete and then closes the window.
                NotePopupMenu2.getListener(menu).onEdit();
                window.dismiss();
            } else if (position == 1) {
                NotePopupMenu2.getListener(menu).onDelete();
                window.dismiss();
            } else if (position == 2) {
                NotePopupMenu2.getListener(menu).onNew();
                window.dismiss();
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
