/*
 * Retry button listener for an NPListFragment. It checks connectivity on each click and reloads
 * the channels only when the device is connected; otherwise it shows the no-network toast and
 * leaves the list unchanged.
 */
package app.contentcenter.newspaper.rsschannel;

import android.view.View;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.contentcenter.newspaper.ui.NPCommonListFragmentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryClickListener implements View.OnClickListener {

    public final NPCommonListFragmentActivity.NPListFragment fragment;

    public RetryClickListener(NPCommonListFragmentActivity.NPListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Connectivity is read fresh on every click, so tapping again after the network returns
        // triggers the reload.
        boolean isNetConnected = NetworkUtils2.isConnected(fragment
                .getActivity());
        if (isNetConnected) {
            NPCommonListFragmentActivity.NPListFragment.loadChannels(fragment);
        } else {
            ToastUtils2.showNoNetwork(fragment.getActivity());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
