/*
 * Handles a click on a class task list entry by asking the adapter's listener to toggle that
 * group, passing the item and its position.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 上课任务列表项点击事件
 *
 */
@NBSInstrumented
public class ClassTaskItemClickListener2 implements View.OnClickListener {
    public final ClassTaskAdapter adapter;
    public final ClassTaskItem item;
    /**
     * The position is stored rather than looked up at click time, so it is the row index from when
     * this listener was made.
     */
    public final int position;

    public ClassTaskItemClickListener2(ClassTaskAdapter adapter, ClassTaskItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.getListener() != null) {
            adapter.getListener().onToggleGroup(item, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
