/*
 * Click handler that reads the footer's listener through CourseManageFooter.getFooterListener and
 * calls its onAllCleared. It does nothing when no listener is set.
 */
package app.mobile.teach.phone.ui.course;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 课程管理Footer 删除点击监听器
 */
@NBSInstrumented
public class SelectionHolder implements View.OnClickListener {
    public final CourseManageFooter footer;

    public SelectionHolder(CourseManageFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up on every click, so one set after this holder was made is still
        // reached.
        if (CourseManageFooter.getFooterListener(footer) != null) {
            CourseManageFooter.getFooterListener(footer).onAllCleared();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
