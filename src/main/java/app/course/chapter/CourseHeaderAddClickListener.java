/*
 * Handles the course-management header's add button. It looks up the header's listener and calls
 * its onAdd, with the instrumentation enter and exit calls around it.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 添加按钮点击监听器
 */
@NBSInstrumented
public class CourseHeaderAddClickListener implements View.OnClickListener {
    public final CourseManageHeader header;

    public CourseHeaderAddClickListener(CourseManageHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // When the header has no listener set, the click does nothing instead of dereferencing
        // null.
        if (CourseManageHeader.getListener(header) != null) {
            CourseManageHeader.getListener(header).onAdd();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
