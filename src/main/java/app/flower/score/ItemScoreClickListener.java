/*
 * Add-score button handler for one detail row. It opens the score picker in the dialog that owns
 * the adapter and passes the row map, so a later confirm submits for that row.
 */
package app.flower.score;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

/**
 * 单个项目分数点击监听器
 */
@NBSInstrumented
public class ItemScoreClickListener implements View.OnClickListener {

    public final FlowerDetailDialog.DetailAdapter adapter;
    public final HashMap data;

    public ItemScoreClickListener(FlowerDetailDialog.DetailAdapter adapter, HashMap data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // getDialog gives access to the adapter's enclosing dialog from this top-level listener
        // class.
        adapter.getDialog().showScorePicker(data);
        NBSActionInstrumentation.onClickEventExit();
    }
}
