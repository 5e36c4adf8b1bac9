/*
 * Confirm button handler for the score picker. It submits the row map it was built with, together
 * with the dialog's current score field. ScorePickerListener keeps that field in step with the
 * picker, and it starts at 1.
 */
package app.flower.score;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

/**
 * 确认设置分数的点击监听器
 */
@NBSInstrumented
public class ConfirmScoreClickListener implements View.OnClickListener {

    public final FlowerDetailDialog dialog;
    public final HashMap data;

    public ConfirmScoreClickListener(FlowerDetailDialog dialog, HashMap data) {
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.submitScore(data, dialog.score);
        NBSActionInstrumentation.onClickEventExit();
    }
}
