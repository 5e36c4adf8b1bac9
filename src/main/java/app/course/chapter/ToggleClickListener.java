/*
 * Click handler that opens the resource fragment's search, wrapped in the instrumentation enter
 * and exit calls; the exit call runs after the search call returns.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 切换按钮点击监听器
 */
@NBSInstrumented
public class ToggleClickListener implements View.OnClickListener {
    public final CourseResourceFragment owner;
    
    public ToggleClickListener(CourseResourceFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CourseResourceFragment.openSearch(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
