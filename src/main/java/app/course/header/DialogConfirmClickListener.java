/*
 * Handles the confirm button of a ScoreDialog: it closes the dialog first, then passes the wheel's
 * selected index and item text to the dialog's ScoreSelectListener, if one was set.
 */
package app.course.header;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * "确认"按钮的监听器.
 */

@NBSInstrumented
public class DialogConfirmClickListener implements View.OnClickListener {

    public final ScoreDialog scoreDialog;

    public DialogConfirmClickListener(ScoreDialog scoreDialog) {
        this.scoreDialog = scoreDialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        scoreDialog.dismiss();
        // A null listener is skipped, so confirming with no listener only closes the dialog.
        if (ScoreDialog.getSelectListener(scoreDialog) != null) {
            ScoreDialog.getSelectListener(scoreDialog).onScoreSelected(ScoreDialog.getWheel(scoreDialog).getSeletedIndex(), ScoreDialog.getWheel(scoreDialog).getSeletedItem());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
