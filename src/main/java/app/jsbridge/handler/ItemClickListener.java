/*
 * The click listener for the custom left icon. It passes the page-supplied option string to the
 * web client's handleOption, between the instrumentation's click-enter and click-exit calls.
 */
package app.jsbridge.handler;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickListener
        implements View.OnClickListener {
    public final LeftButtonHandler owner;
    public final String option;

    public ItemClickListener(LeftButtonHandler leftButtonHandler, String option) {
        this.owner = leftButtonHandler;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.owner.webClient.handleOption(this.option);
        NBSActionInstrumentation.onClickEventExit();
    }
}
