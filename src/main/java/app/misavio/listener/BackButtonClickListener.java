/*
 * Routes a click on the back button of the student resource screen to the activity's
 * onBackPressed, so it acts like the system back key, between the click instrumentation enter and
 * exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.StudentResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 返回按钮被单击的事件监听器.
 */

@NBSInstrumented
public class BackButtonClickListener implements View.OnClickListener {
    // 宿主：访问宿主相关元素.
    public final StudentResourceActivity activity;

    public BackButtonClickListener(final StudentResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
