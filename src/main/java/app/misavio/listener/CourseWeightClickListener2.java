/*
 * Sends a click on a course weight row to the adapter's weight listener, with the item captured at
 * construction. Clicks are ignored while the adapter has no listener, and instrumentation hooks
 * wrap the handling.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.ui.CourseWeightAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseWeightClickListener2 implements View.OnClickListener {
    public final CourseWeightAdapter adapter;
    public final CourseWeightItem item;

    public CourseWeightClickListener2(CourseWeightAdapter adapter, CourseWeightItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (CourseWeightAdapter.getListener(this.adapter) != null) {
            // Each row's listener carries its own item, so the adapter never has to look the row
            // up by position.
            CourseWeightAdapter.getListener(this.adapter).onWeightClick(item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
