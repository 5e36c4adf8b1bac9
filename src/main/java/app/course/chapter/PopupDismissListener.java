/*
 * When clicked, dismisses the PopupWindow held by the given CoursePopupMenu, with instrumentation
 * enter and exit calls around it.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关闭弹窗监听器
 */
@NBSInstrumented
public class PopupDismissListener
        implements View.OnClickListener {

    public final CoursePopupMenu popup;

    public PopupDismissListener(CoursePopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View paramView) {
        NBSActionInstrumentation.onClickEventEnter(paramView, this);
        // The popup window must already exist, since dismiss is called on it without a null check.
        CoursePopupMenu.getPopupWindow(popup).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
