/*
 * Click listener that opens the login-info screen with a fixed title and URL, using the fragment's
 * activity as the starting context, with each click wrapped in instrumentation enter and exit
 * calls.
 */
package app.resource.folder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.login.avatar.LoginInfoNavigator;

@NBSInstrumented
public class OpenLinkListener implements View.OnClickListener {
    public final OtherSubscribeFragment fragment;
    public final String title;
    public final String url;

    /**
     * The title and URL are captured once, so every click opens the same pair.
     */
    public OpenLinkListener(OtherSubscribeFragment fragment, String title, String url) {
        this.fragment = fragment;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LoginInfoNavigator.startLoginInfoWithPuid(fragment.getActivity(), title, url);
        NBSActionInstrumentation.onClickEventExit();
    }
}
