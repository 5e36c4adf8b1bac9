/*
 * Handles the "don't show" row of a dynamic's popup. It closes the popup and then passes the
 * dynamic to the fragment's static dialog helper.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The "don't show" row of a dynamic's popup: closes the popup and asks whether to hide the
 * dynamics of that circle or creator.
 */
@NBSInstrumented
public class HideDynamicListener implements View.OnClickListener {
    public final ShareGroupListFragment owner;
    public final DynamicDataInfo info;
    public final PopupWindow popup;

    public HideDynamicListener(ShareGroupListFragment owner, DynamicDataInfo info, PopupWindow popup) {
        this.owner = owner;
        this.info = info;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup may be null or already closed. When it is showing, it is dismissed before the
        // dialog opens, so only the dialog stays on screen.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        ShareGroupListFragment.callShowHideDialog(owner, info);
        NBSActionInstrumentation.onClickEventExit();
    }
}
