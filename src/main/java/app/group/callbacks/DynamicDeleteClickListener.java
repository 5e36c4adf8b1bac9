/*
 * Handles a click on the delete entry of a dynamic's popup menu. It asks the fragment to show the
 * delete dialog for the captured item and then dismisses the popup. The instrumentation enter and
 * exit calls bracket the handler.
 */
package app.group.callbacks;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicDeleteClickListener implements View.OnClickListener {
    public final PersonDynamicFragment presenter;
    public final DynamicDataInfo info;
    public final PopupWindow popup;

    public DynamicDeleteClickListener(PersonDynamicFragment parent, DynamicDataInfo info, PopupWindow mPopupWindow) {
        this.presenter = parent;
        this.info = info;
        this.popup = mPopupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog is requested before the dismiss call, so the item reference has already been
        // handed over when the popup closes.
        presenter.showDeleteNoteDialog(info);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
