/*
 * Sends a back press to the activity hosting the title bar. It first checks that the title bar's
 * context is an Activity. When it is not, such as with a wrapped context, the click does nothing
 * besides the instrumentation calls.
 */
package app.datalist;

import android.app.Activity;
import android.view.View;

import com.elnoren.mobile.common.TitleBarView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TitleBarBackListener implements View.OnClickListener {
    public final TitleBarView titleBar;

    public TitleBarBackListener(TitleBarView v) {
        titleBar = v;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (titleBar.getContext() instanceof Activity) {
            ((Activity) titleBar.getContext()).onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
