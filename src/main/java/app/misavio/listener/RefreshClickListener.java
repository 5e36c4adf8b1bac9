/*
 * On any click, opens the fragment's person search, bracketed by NBS click instrumentation enter
 * and exit calls; no list refresh happens here despite the class name.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击监听器
 * 功能：点击时调用 StudentSelectFragment.openPersonSearch()
 */
@NBSInstrumented
public class RefreshClickListener implements View.OnClickListener {
    public final StudentSelectFragment owner;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        StudentSelectFragment.openPersonSearch(owner);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 创建点击监听器
     *
     * @param owner 所属 StudentSelectFragment 实例
     */
    public RefreshClickListener(StudentSelectFragment owner) {
        this.owner = owner;
    }
}
