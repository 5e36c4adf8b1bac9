/*
 * Cancel handler for the score picker. It hides the picker panel and leaves the dialog open, with
 * the score field unchanged and nothing submitted.
 */
package app.flower.score;

import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 隐藏添加分数视图的点击监听器
 */
@NBSInstrumented
public class HideAddScoreClickListener implements View.OnClickListener {

    public final FlowerDetailDialog dialog;

    public HideAddScoreClickListener(FlowerDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler body.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.findViewById(R.id.rlAddScore).setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
