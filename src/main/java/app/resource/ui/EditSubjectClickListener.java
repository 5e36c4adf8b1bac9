/*
 * Click handler shared by EditSubjectActivity's two title-bar buttons. It routes by view id: the
 * left button behaves like the back key, and the right button saves through
 * EditSubjectActivity.save.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.EditSubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditSubjectClickListener implements View.OnClickListener {

    public final EditSubjectActivity activity;

    public EditSubjectClickListener(EditSubjectActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any other view id falls through and does nothing, but the instrumentation hooks still
        // run around it.
        int id = v.getId();

        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            EditSubjectActivity.save(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
