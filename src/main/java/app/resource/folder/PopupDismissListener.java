/*
 * Click handler that dismisses the CourseForwardPopup's window and reports nothing to the menu's
 * listener, leaving the held data untouched.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener implements View.OnClickListener {
    public final CourseForwardPopup menu;
    public final PopupWindow popup;

    public PopupDismissListener(CourseForwardPopup menu, PopupWindow popup) {
        this.menu = menu;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unconditional dismiss: the popup reference must be non-null, and a second dismiss on a
        // closed window is simply repeated.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
