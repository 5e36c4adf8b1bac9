/*
 * Click handler bound to one course item. On click it forwards that item to the adapter's listener
 * if one is set, so a tap does nothing while no listener is registered. Click instrumentation
 * enter and exit calls wrap the call.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.CourseManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseManageItemClickListener2 implements View.OnClickListener {

    public final CourseManageAdapter adapter;
    public final CourseManageItem item;

    public CourseManageItemClickListener2(CourseManageAdapter adapter, CourseManageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CourseManageAdapter.getListener(adapter) != null) {
            CourseManageAdapter.getListener(adapter).onItemClick(item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
