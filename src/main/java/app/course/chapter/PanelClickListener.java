/*
 * Click handler that shows the fragment's attachment-type panel, wrapped in the instrumentation
 * enter and exit calls so each enter call is matched by an exit call.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 附件类型选择面板点击监听器
 */
@NBSInstrumented
public class PanelClickListener implements View.OnClickListener {
    public final CourseResourceFragment owner;
    
    public PanelClickListener(CourseResourceFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.showAttachPanel();
        NBSActionInstrumentation.onClickEventExit();
    }
}
