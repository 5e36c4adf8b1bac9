/*
 * Click handler that closes the popup window captured at construction. The profile fragment is
 * held, but it is not consulted on click.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener9 implements View.OnClickListener {
    public final GroupProfileFragment controller;
    public final PopupWindow window;

    public PopupDismissClickListener9(GroupProfileFragment controller, PopupWindow window) {
        this.controller = controller;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The window dismissed is the one given to the constructor, not anything derived from the
        // clicked view.
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
