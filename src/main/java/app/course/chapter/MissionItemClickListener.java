/*
 * Click handler on a mission row that passes its item to the adapter's item listener through
 * onItemMenu.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseMissionAdapter;
import com.elnoren.misavio.common.model.CourseMissionItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MissionItemClickListener implements View.OnClickListener {
    public final CourseMissionAdapter adapter;
    public final CourseMissionItem item;

    public MissionItemClickListener(CourseMissionAdapter adapter, CourseMissionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Instrumentation enter and exit calls bracket the handler; the listener is fetched on each
     * click and the call is skipped when it is null.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CourseMissionAdapter.getListener(adapter) != null) {
            CourseMissionAdapter.getListener(adapter).onItemMenu(item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
