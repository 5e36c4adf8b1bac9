/*
 * When clicked, reloads the host fragment's data if the network is available, and otherwise shows
 * a no-network toast. The click handling is wrapped in instrumentation enter and exit calls.
 */
package app.rss.recommend;

import android.view.View;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击时加载数据，条件不满足时给出提示
 */
@NBSInstrumented
public class LoginCheckClickListener implements View.OnClickListener {

    public final BaseChannelFragment host;

    public LoginCheckClickListener(BaseChannelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (NetworkUtils2.isNetworkAvailable(host.getActivity())) {
            host.loadData();
        } else {
            ToastUtils2.showNoNetworkTip(host.getActivity());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
