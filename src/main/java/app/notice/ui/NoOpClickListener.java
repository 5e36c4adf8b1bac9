/*
 * Click listener that does nothing but the NBS enter/exit pair, so a view it is set on takes
 * clicks without acting on them.
 */
package app.notice.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  空操作的点击监听器。
 */
@NBSInstrumented
public class NoOpClickListener implements View.OnClickListener {
    public final SearchPersonFragment host;
    public NoOpClickListener(SearchPersonFragment host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
