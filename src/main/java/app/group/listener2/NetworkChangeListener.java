/*
 * On network disconnection, posts a NetworkCheckRunnable to the topic body fragment's handler with
 * a 1500 ms delay instead of acting at once.
 */
package app.group.listener2;

import com.elnoren.mobile.group.NetWorkChangeReceiver;

public class NetworkChangeListener implements NetWorkChangeReceiver.NetworkListener
{
    public final TopicBodyFragment owner;

    public NetworkChangeListener(TopicBodyFragment owner) {
        super();
        this.owner = owner;
    }

    public void onDisconnected() {
        TopicBodyFragment.getHandler(this.owner).postDelayed(new NetworkCheckRunnable(this), 1500);
    }
}
