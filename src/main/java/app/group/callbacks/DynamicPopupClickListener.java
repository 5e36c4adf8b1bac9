/*
 * Handles a click on the hide entry of a dynamic's popup menu. It asks the fragment to show the
 * hide-attention dialog for the captured item and then closes the popup, with the instrumentation
 * enter and exit calls wrapped around the work.
 */
package app.group.callbacks;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicPopupClickListener implements View.OnClickListener {
    public final PersonDynamicFragment presenter;
    public final DynamicDataInfo info;
    public final PopupWindow popup;

    public DynamicPopupClickListener(PersonDynamicFragment parent, DynamicDataInfo info, PopupWindow mPopupWindow) {
        this.presenter = parent;
        this.info = info;
        this.popup = mPopupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog request comes first, and the popup is dismissed only afterwards.
        presenter.showHideAttentionDialog(info);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
