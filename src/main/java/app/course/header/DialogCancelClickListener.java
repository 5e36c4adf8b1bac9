/*
 * Closes its ScoreDialog when the cancel button is clicked; unlike the confirm listener it never
 * notifies the dialog's ScoreSelectListener, so cancelling reports no score.
 */
package app.course.header;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * "取消"按钮的监听器.
 */

@NBSInstrumented
public class DialogCancelClickListener implements View.OnClickListener {

    public final ScoreDialog scoreDialog;

    public DialogCancelClickListener(ScoreDialog scoreDialog) {
        this.scoreDialog = scoreDialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        scoreDialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
