/*
 * Click handler for one row of the course-management list. It passes the row's CourseManageItem to
 * the adapter listener's onItemClick, wrapped in NBS instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.CourseManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseManageItemClickListener implements View.OnClickListener {
    public final CourseManageAdapter adapter;
    public final CourseManageItem item;

    public CourseManageItemClickListener(CourseManageAdapter adapter, CourseManageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When no listener is registered the click is ignored, but the exit call still runs.
        if (CourseManageAdapter.getListener(adapter) != null) {
            CourseManageAdapter.getListener(adapter).onItemClick(item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
