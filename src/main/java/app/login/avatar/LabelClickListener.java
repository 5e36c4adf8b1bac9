/*
 * Click listener bound to one label position. Each click forwards that index to the LabelView's
 * item operate listener through onItemClick, and does nothing when no listener is set.
 */
package app.login.avatar;

import android.view.View;

import com.elnoren.mobile.login.ui.LabelView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 标签点击事件
 */
@NBSInstrumented
public class LabelClickListener implements View.OnClickListener {
    public final LabelView labelView;
    public final int index;   // 标签位置

    public LabelClickListener(LabelView labelView, int index) {
        this.labelView = labelView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (LabelView.getItemOperateListener(labelView) != null) {
            LabelView.getItemOperateListener(labelView).onItemClick(index);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
