/*
 * Click handler for a BaseFooter that calls loadMore on every click. Unlike
 * FooterLoadMoreListener, it does not check the footer's state first, so each tap triggers a load.
 */
package app.datalist;

import android.view.View;

import com.elnoren.mobile.common.BaseFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterRetryListener implements View.OnClickListener {
    public final BaseFooter footer;

    public FooterRetryListener(BaseFooter f) {
        footer = f;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        footer.loadMore();
        NBSActionInstrumentation.onClickEventExit();
    }
}
