package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.EditTaskActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Routes the edit screen's toolbar clicks by view id.
 */
@NBSInstrumented
public class EditTaskClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnLeft:
                this.activity.onBackPressed();
                break;
            case R.id.btnLeft2:
                // Deletion is offered only in mode 39171.
                if(EditTaskActivity.getMode(this.activity) == 39171)
                {
                    EditTaskActivity.deleteTask(this.activity);
                }
                break;
            case R.id.btnRight:
                // Mode 39170 saves through the save helper, and every other mode calls saveTask.
                if(EditTaskActivity.getMode(this.activity) == 39170)
                {
                    EditTaskActivity.getSaveHelper(this.activity).save();
                }
                else if(EditTaskActivity.getMode(this.activity) == 39171)
                {
                    this.activity.saveTask();
                }
                else
                {
                    this.activity.saveTask();
                }
                break;
            case R.id.tvTitle:
                // A title tap turns on editing and enables the title view before title editing
                // starts.
                EditTaskActivity.setEditable(this.activity,true);
                EditTaskActivity.getTitleView(this.activity).setEnabled(true);
                EditTaskActivity.getTitleView(this.activity).setClickable(true);
                EditTaskActivity.startTitleEdit(this.activity);
                break;
            default:
                break;

        }

        NBSActionInstrumentation.onClickEventExit();
    }

    public EditTaskClickListener(EditTaskActivity activity) {
        this.activity = activity;
    }

    public final EditTaskActivity activity;
}
