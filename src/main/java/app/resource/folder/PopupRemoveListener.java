/*
 * Menu item handler for CourseForwardPopup that closes the popup and then passes the menu's data
 * to its listener's onResource.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupRemoveListener implements View.OnClickListener {
    public final CourseForwardPopup menu;
    public final PopupWindow popup;

    public PopupRemoveListener(CourseForwardPopup menu, PopupWindow popup) {
        this.menu = menu;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        // Runs after dismiss, so the listener receives the data with the menu already closed; a
        // missing listener would throw here.
        CourseForwardPopup.getListener(menu).onResource(CourseForwardPopup.getData(menu));
        NBSActionInstrumentation.onClickEventExit();
    }
}
