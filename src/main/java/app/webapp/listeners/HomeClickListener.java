/*
 * Home button handler: it opens the home action from the viewer parameters and, when a home
 * broadcast action is set, also sends that broadcast.
 */
package app.webapp.listeners;

import android.content.Intent;
import android.view.View;

import app.common.util.StringUtils2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomeClickListener implements View.OnClickListener {
    public final ArticleViewerFragment fragment;

    public HomeClickListener(ArticleViewerFragment target) {
        super();
        fragment = target;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(fragment.webViewerParams.getHomeAction());
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the home activity forward,
        // closing the activities above it and delivering the intent to it instead of recreating
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);

        String action = fragment.webViewerParams.getHomeBroadcastAction();
        if (!StringUtils2.isEmpty(action)) {
            Intent broadcast = new Intent(action);
            fragment.getActivity().sendBroadcast(broadcast);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
