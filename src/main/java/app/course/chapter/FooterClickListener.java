/*
 * On click, calls onInvert on the footer listener of the given CourseManageFooter, or does nothing
 * when no listener is set, with instrumentation enter and exit calls around it.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 课程管理底部监听器
 */
@NBSInstrumented
public class FooterClickListener
        implements View.OnClickListener {

    public final CourseManageFooter footer;

    public FooterClickListener(CourseManageFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View paramView) {
        NBSActionInstrumentation.onClickEventEnter(paramView, this);
        if (CourseManageFooter.getFooterListener(footer) != null) {
            CourseManageFooter.getFooterListener(footer).onInvert();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
