/*
 * Cancel handler for a CreateSubjectActivity popup that only closes the popup, unlike
 * SubjectCloseListener, which also calls closeSubject.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectCancelListener implements View.OnClickListener {
    public final CreateSubjectActivity activity;
    public final PopupWindow popup;

    public SubjectCancelListener(CreateSubjectActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // dismiss() runs without a null check, so the popup supplied at construction must not be
        // null.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
