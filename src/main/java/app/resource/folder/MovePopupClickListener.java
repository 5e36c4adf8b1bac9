/*
 * Handles a click on a popup option. It dismisses the popup first, then passes the popup owner's
 * data to the owner's listener through onMission. Instrumentation enter and exit calls bracket the
 * handler so that the click is tracked.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MovePopupClickListener implements View.OnClickListener {

    public final CourseForwardPopup owner;
    public final PopupWindow popup;

    public MovePopupClickListener(CourseForwardPopup owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        popup.dismiss();
        CourseForwardPopup.getListener(owner).onMission(CourseForwardPopup.getData(owner));
        NBSActionInstrumentation.onClickEventExit();
    }
}
