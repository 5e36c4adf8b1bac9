/*
 * Dispatches clicks from the folder creation screen. The left button goes back, the right button
 * hides the soft keyboard and submits the folder, and the clear button empties the name field. Any
 * other view id does nothing beyond the instrumentation enter and exit pair.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.SubjectFolderCreatorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.keyboard.KeyboardUtils;

@NBSInstrumented
public class FolderCreatorClickListener implements View.OnClickListener {

    public final SubjectFolderCreatorActivity activity;

    public FolderCreatorClickListener(SubjectFolderCreatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnLeft:
                activity.onBackPressed();
                break;
            case R.id.btnRight:
                // The keyboard is hidden before submitting, using whichever view currently holds
                // focus.
                KeyboardUtils.hideKeyboard(activity.getCurrentFocus());
                activity.submitFolder();
                break;
            case R.id.ibtn_clear:
                activity.nameEdit.setText("");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
