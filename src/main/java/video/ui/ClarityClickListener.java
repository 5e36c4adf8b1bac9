/*
 * Handles a tap on a clarity row. A tap on the clarity that is already selected does nothing. Any
 * other tap refreshes the adapter, passes the new item to the adapter's listener and stores the
 * selection. Each path out of onClick closes the click instrumentation call that opened it.
 */
package video.ui;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.videoplayer.model.ClarityItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// ==================== 独立的点击监听器类 ====================
@NBSInstrumented
public class ClarityClickListener implements View.OnClickListener {
    public final ClarityAdapter adapter;
    public final String clarityString;
    public final ClarityItem clarityItem;

    public ClarityClickListener(ClarityAdapter adapter, String clarityString, ClarityItem clarityItem) {
        this.adapter = adapter;
        this.clarityString = clarityString;
        this.clarityItem = clarityItem;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 如果点击的是当前已选择的清晰度，不做处理
        if (TextUtils.equals(ClarityAdapter.getSelectedClarity(adapter), clarityString)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // 刷新列表
        adapter.notifyDataSetChanged();
        // 通知监听器
        if (ClarityAdapter.getListener(adapter) != null) {
            ClarityAdapter.getListener(adapter).onClarityChanged(clarityItem);
        }
        // 更新当前选中的清晰度
        ClarityAdapter.setSelectedClarity(adapter, clarityString);
        NBSActionInstrumentation.onClickEventExit();
    }
}
