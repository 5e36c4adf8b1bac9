/*
 * Dispatches clicks by view id for the folder-creation screen. The left button goes back, the
 * right button submits the folder, and the clear button empties the input field. Any other id does
 * nothing beyond the instrumentation calls that bracket the handler.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.CourseFolderCreatorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseFolderCreatorClickListener implements View.OnClickListener {

    public final CourseFolderCreatorActivity activity;

    public CourseFolderCreatorClickListener(CourseFolderCreatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            CourseFolderCreatorActivity.submitFolder(activity);
        } else if (id == R.id.ibtn_clear) {
            // The field is emptied directly and nothing is submitted.
            CourseFolderCreatorActivity.getInputView(activity).setText("");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
