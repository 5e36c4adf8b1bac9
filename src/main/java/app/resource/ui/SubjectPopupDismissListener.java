/*
 * Closes a popup window when one of its items is tapped, then lets the subject activity handle
 * that tap.
 */
package app.resource.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.SubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectPopupDismissListener implements View.OnClickListener {

    private final SubjectActivity activity;
    private final PopupWindow window;

    public SubjectPopupDismissListener(SubjectActivity subjectActivity, PopupWindow popupWindow) {
        activity = subjectActivity;
        window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        // Dismissing comes first, so the popup is already closed by the time the activity reacts
        // to the chosen item, and the monitoring exit call runs after both.
        window.dismiss();
        SubjectActivity.onPopupItemClick(activity);
        NBSActionInstrumentation.onClickEventExit();

    }
}
