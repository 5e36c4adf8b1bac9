/*
 * Click handler for a BaseFooter. It calls loadMore only while the footer's state, read through
 * BaseFooter.stateOf, is 0. In any other state the click does nothing besides the instrumentation
 * calls.
 */
package app.datalist;

import android.view.View;

import com.elnoren.mobile.common.BaseFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterLoadMoreListener implements View.OnClickListener {
    public final BaseFooter footer;

    public FooterLoadMoreListener(BaseFooter f) {
        footer = f;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A click while the footer is in a non-zero state starts no load.
        if (BaseFooter.stateOf(footer) == 0) {
            footer.loadMore();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
