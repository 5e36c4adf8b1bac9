/*
 * Confirms the chapter choice: a click on the done button calls submitSelection on the chapter
 * selector activity, wrapped in the instrumentation enter and exit hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 确认选择章节的按钮点击事件
 *
 */
@NBSInstrumented
public class CourseChapterDoneClickListener implements View.OnClickListener {
    public final CourseChapterSelectorActivity activity;

    public CourseChapterDoneClickListener(CourseChapterSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.submitSelection();
        NBSActionInstrumentation.onClickEventExit();
    }
}
