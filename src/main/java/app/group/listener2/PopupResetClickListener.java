/*
 * Click handler that closes the popup and then passes option 0 to GroupFragment.onOptionSelected.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupResetClickListener implements View.OnClickListener {
    public final PopupWindow window;
    public final GroupFragment owner;

    public PopupResetClickListener(GroupFragment fragment, PopupWindow popupWindow) {
        this.owner = fragment;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The window is closed before onOptionSelected runs, so the fragment handles the option
        // with the menu already gone.
        window.dismiss();
        GroupFragment.onOptionSelected(owner, 0);
        NBSActionInstrumentation.onClickEventExit();
    }

}
