/*
 * Click handler that acts as the activity's back button: each click calls onBackPressed on the
 * stored StudentStudyRecordActivity, wrapped in the NetworkBench instrumentation enter and exit
 * calls.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentStudyRecordActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener2 implements View.OnClickListener {

    public final StudentStudyRecordActivity activity;

    public BackClickListener2(StudentStudyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Goes through onBackPressed rather than finish(), so any back handling the activity
        // overrides also runs.
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
