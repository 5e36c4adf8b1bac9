/*
 * Closes the given popup when one of its views is clicked, with the instrumentation enter and exit
 * calls around the work.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener implements View.OnClickListener {
    public final GroupListFragment2 fragment;
    public final PopupWindow popupWindow;

    public PopupDismissClickListener(GroupListFragment2 groupListFragment2, PopupWindow popupWindow) {
        this.fragment = groupListFragment2;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // There is no null or showing check here, unlike the detail popup handler, so the popup
        // passed in must be non-null.
        this.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
