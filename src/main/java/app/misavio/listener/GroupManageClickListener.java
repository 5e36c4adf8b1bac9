/*
 * Forwards a click on the group manage button to the adapter's listener as onManageClick. The
 * listener is fetched on each click and the click is dropped when none is set, all inside the
 * instrumentation hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 分组管理按钮点击事件
 *
 */
@NBSInstrumented
public class GroupManageClickListener implements View.OnClickListener {
    public final TeacherClassGroupManageAdapter adapter;

    public GroupManageClickListener(TeacherClassGroupManageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.getListener() != null) {
            adapter.getListener().onManageClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
