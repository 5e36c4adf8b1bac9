/*
 * Share action for a popup menu in DynamicFragment. On a tap it closes the popup if it is still
 * showing, then shares the note held by the captured DynamicDataInfo.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteShareClickListener2 implements View.OnClickListener {

    public final DynamicFragment owner;
    public final PopupWindow popup;
    public final DynamicDataInfo info;

    public NoteShareClickListener2(DynamicFragment owner, PopupWindow popup, DynamicDataInfo info) {
        this.owner = owner;
        this.popup = popup;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null and isShowing checks let the listener work with no popup or with one that is
        // already dismissed.
        if (popup != null && popup.isShowing())
            popup.dismiss();
        DynamicFragment.shareNote(owner, info.getNote());
        NBSActionInstrumentation.onClickEventExit();
    }
}
