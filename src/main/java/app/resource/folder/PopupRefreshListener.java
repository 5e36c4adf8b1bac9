/*
 * Menu item handler for CourseForwardPopup. It closes the popup, then passes the menu's data to
 * the menu listener's onTopic, reading both through the popup's static accessors.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupRefreshListener implements View.OnClickListener {
    public final CourseForwardPopup menu;
    public final PopupWindow popup;

    public PopupRefreshListener(CourseForwardPopup menu, PopupWindow popup) {
        this.menu = menu;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        // The listener is used without a null check, so one must be set on the menu before this
        // item can be clicked.
        CourseForwardPopup.getListener(menu).onTopic(CourseForwardPopup.getData(menu));
        NBSActionInstrumentation.onClickEventExit();
    }
}
