/*
 * Closes the web page screen when the view it is set on is clicked, by finishing its activity. No
 * result is set for the screen that opened it, and the finish call sits between the
 * instrumentation's enter and exit calls.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WebPageFinishClickListener implements View.OnClickListener {

    public final WebPageActivity activity;

    public WebPageFinishClickListener(WebPageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
