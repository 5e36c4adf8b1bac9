/*
 * Opens the action menu of the DynamicFragment given at construction whenever its view is clicked.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 接口 View.OnClickListener 实现类
 * 点击时显示操作菜单。
 */
@NBSInstrumented
public class ActionClickListener implements View.OnClickListener {
    public final DynamicFragment fragment;

    public ActionClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The menu is opened through a static helper on DynamicFragment, called between the
        // instrumentation enter and exit hooks.
        DynamicFragment.showActionMenu(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
