/*
 * Turns a row pick in NoteGroupPopup's list into a NoteGroup, reports it to the popup's listener
 * and closes the window.
 */
package app.note.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.NoteGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteGroupItemClickListener implements AdapterView.OnItemClickListener {
    public final NoteGroupPopup groupPopup;
    public final PopupWindow popupWindow;

    public NoteGroupItemClickListener(NoteGroupPopup groupPopup, PopupWindow popupWindow) {
        this.groupPopup = groupPopup;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(v, position, this);
        // 点击选项
        if (NoteGroupPopup.getListener(groupPopup) != null
                && position < NoteGroupPopup.getGroups(groupPopup).size()) {
            NoteGroup group = (NoteGroup) NoteGroupPopup.getGroups(groupPopup).get(position);
            NoteGroupPopup.getListener(groupPopup).onGroupSelected(group);
            popupWindow.dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
