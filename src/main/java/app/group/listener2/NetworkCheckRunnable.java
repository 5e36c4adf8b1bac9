/*
 * Checks connectivity and shows the connection-closed toast on the owning TopicBodyFragment's
 * activity, but only when both the general network check and the Wi-Fi check report unavailable.
 */
package app.group.listener2;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;

public class NetworkCheckRunnable implements Runnable {
    public final NetworkChangeListener activity;

    public NetworkCheckRunnable(NetworkChangeListener a) {
        this.activity = a;
    }

    @Override
    public void run() {
        if (!NetworkUtils2.isNetworkAvailable(TopicBodyFragment.getActivity16(activity.owner))
                && !NetworkUtils2.isWifiAvailable(TopicBodyFragment.getActivity16(activity.owner))) {
            ToastUtils2.showToast(TopicBodyFragment.getActivity16(activity.owner),
                    activity.owner.getString(R.string.net_connection_closed_message));
        }
    }
}
