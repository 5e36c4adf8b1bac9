/*
 * Close-button handler that dismisses the owning task popup, then sets a slide-out animation style
 * on its PopupWindow, inside the instrumentation enter and exit calls.
 */
package app.course.attach;

import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击关闭按钮：关闭弹窗并设置退出动画
 */
@NBSInstrumented
public class CloseClickListener implements View.OnClickListener {

    public final TaskSelectPopup owner;

    public CloseClickListener(TaskSelectPopup popup) {
        this.owner = popup;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.dismiss();
        // Runs after dismiss(), which has already notified the listener's onDismiss.
        TaskSelectPopup.getPopupWindow(owner).setAnimationStyle(R.anim.slide_alpha_out_top);
        NBSActionInstrumentation.onClickEventExit();
    }
}
