/*
 * Click handler for the retry view shown after a failed group load; it asks the selector fragment
 * to reload its groups.
 */
package app.group.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 重试点击监听器
 * <p>
 * 功能说明：群组加载失败后，点击重新加载群组
 */
@NBSInstrumented
public class RetryClickListener implements View.OnClickListener {

    public final GroupLoadCallback owner;

    public RetryClickListener(GroupLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * 重试点击事件处理方法
     *
     * @param v 被点击的重试视图
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The fragment comes from the owning GroupLoadCallback, so the retry acts on the same
        // fragment that reported the failure.
        GroupSelectorFragment.reloadGroups(owner.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
