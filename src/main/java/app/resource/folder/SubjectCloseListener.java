/*
 * Popup handler on CreateSubjectActivity. It closes the popup and then calls the activity's static
 * closeSubject, so the close action runs with the menu already gone.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectCloseListener implements View.OnClickListener {
    public final CreateSubjectActivity activity;
    public final PopupWindow popup;

    public SubjectCloseListener(CreateSubjectActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissal comes first; if the popup were null this line would throw and closeSubject
        // would never be called.
        popup.dismiss();
        CreateSubjectActivity.closeSubject(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
