/*
 * Click handler that passes a click to the back handling of the given ArticleViewerFragment,
 * bracketed by the instrumentation enter and exit calls, so the button behaves as the fragment's
 * own back press.
 */
package app.webapp.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener2 implements View.OnClickListener {
    public final ArticleViewerFragment fragment;

    public BackClickListener2(ArticleViewerFragment target) {
        fragment = target;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        fragment.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
