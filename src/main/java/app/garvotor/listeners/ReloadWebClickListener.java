/*
 * Click handler that reloads the web source screen by loading the activity's stored URL again. It
 * does not reuse an address the web view moved to, such as the "http" value the load callback may
 * have loaded.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.ViewSourceWebActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReloadWebClickListener implements android.view.View.OnClickListener {
    public final ViewSourceWebActivity activity;
    public ReloadWebClickListener(ViewSourceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ViewSourceWebActivity.getWebView(activity).loadUrl(ViewSourceWebActivity.getUrl(activity));
        NBSActionInstrumentation.onClickEventExit();
    }
}
