/*
 * Click handler for a popup on CreateSubjectActivity. It first dismisses the popup, then asks the
 * activity, through its static createSubject, to create the subject.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateSubjectListener implements View.OnClickListener {
    public final CreateSubjectActivity activity;
    public final PopupWindow popup;

    public CreateSubjectListener(CreateSubjectActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissing first means the popup is already closed while createSubject runs. The call
        // has no null check, so the popup passed in must not be null.
        popup.dismiss();
        CreateSubjectActivity.createSubject(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
