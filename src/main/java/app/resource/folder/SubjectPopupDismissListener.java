/*
 * Click handler for a CreateSubjectActivity popup whose only effect is closing that popup; the
 * activity itself receives no call.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectPopupDismissListener implements View.OnClickListener {
    public final CreateSubjectActivity activity;
    public final PopupWindow popup;

    public SubjectPopupDismissListener(CreateSubjectActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Runs unconditionally and does exactly what SubjectCancelListener does, so either can
        // serve as the popup's close action.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
