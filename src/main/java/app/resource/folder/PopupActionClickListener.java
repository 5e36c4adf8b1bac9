/*
 * Click handler for an action in the course forward popup. It dismisses the popup window first,
 * then passes the popup's data to its listener's onClassDiscuss. Both calls sit between
 * NBSActionInstrumentation's enter and exit hooks, which bracket the click for the monitoring
 * agent.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupActionClickListener implements View.OnClickListener {
    public final CourseForwardPopup menuPresenter;
    public final PopupWindow window;

    public PopupActionClickListener(CourseForwardPopup menuPresenter,
                                          PopupWindow window) {
        this.menuPresenter = menuPresenter;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        CourseForwardPopup.getListener(menuPresenter).onClassDiscuss(CourseForwardPopup.getData(menuPresenter));
        NBSActionInstrumentation.onClickEventExit();
    }
}
