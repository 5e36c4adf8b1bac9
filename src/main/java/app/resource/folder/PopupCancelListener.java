/*
 * Click handler that closes the given PopupWindow without calling the CourseForwardPopup listener,
 * so the forward menu closes with no action taken.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCancelListener implements View.OnClickListener {
    public final CourseForwardPopup menu;
    public final PopupWindow popup;

    public PopupCancelListener(CourseForwardPopup menu, PopupWindow popup) {
        this.menu = menu;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissed without a null check, so the popup given at construction must not be null.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
