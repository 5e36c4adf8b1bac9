/*
 * Click listener for a popup option on a note: it passes the held note to the fragment's option
 * handler and then closes the popup.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteOptionClickListener2 implements View.OnClickListener {
    public final ShareCommonLogListFragment host;
    public final NoteInfo info;
    public final PopupWindow popup;

    public NoteOptionClickListener2(ShareCommonLogListFragment host, NoteInfo info, PopupWindow popupWindow) {
        this.host = host;
        this.info = info;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ShareCommonLogListFragment.onNoteOptionSelected(this.host, this.info);
        // The popup is dismissed after the handler runs and with no null or showing check, so a
        // popup must always be supplied.
        this.popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
