/*
 * Click handler that tells the header's listener the header was clicked and does nothing when no
 * listener is set. The work sits between the instrumentation enter and exit calls.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 头部点击监听器
 */
@NBSInstrumented
public class HeaderClickListener implements View.OnClickListener {
    public final CourseManageHeader header;
    
    public HeaderClickListener(CourseManageHeader header) {
        this.header = header;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Exit is reached whether or not a listener exists, so each enter call is paired with an
        // exit call.
        if (CourseManageHeader.getHeaderListener(header) != null) {
            CourseManageHeader.getHeaderListener(header).onHeaderClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
