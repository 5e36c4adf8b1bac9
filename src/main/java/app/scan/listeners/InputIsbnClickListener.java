/*
 * Click handler for the ISBN entry screen. The left toolbar button closes the activity, the submit
 * button runs the activity's ISBN submission, and other ids are ignored. Each click sits between
 * instrumentation enter and exit calls.
 */
package app.scan.listeners;

import android.view.View;

import com.elnoren.scan.InputIsbnActivity;
import com.elnoren.scan.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InputIsbnClickListener implements View.OnClickListener {
    public final InputIsbnActivity activity;

    public InputIsbnClickListener(InputIsbnActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.tv_left) {
            activity.finish();
        } else if (id == R.id.btn_submit) {
            InputIsbnActivity.submitIsbn(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
