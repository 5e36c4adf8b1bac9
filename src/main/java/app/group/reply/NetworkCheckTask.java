/*
 * Runnable that checks connectivity through the app's network helper and shows a connection-closed
 * toast when the device has no network link.
 */
package app.group.reply;

import android.content.Context;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.NetWorkChangeReceiver;

public class NetworkCheckTask implements Runnable {
    public final Context context;
    public final NetWorkChangeReceiver receiver;

    public NetworkCheckTask(NetWorkChangeReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }


    @Override
    public void run() {
        // The toast appears only when the device is neither connected nor still connecting, so a
        // link that is coming up shows nothing.
        if (!NetworkUtils2.isConnected(context)
                && !NetworkUtils2.isConnecting(context)) {
            ToastUtils2.showText(context, context.getString(R.string.net_connection_closed_message));
        }
    }
}
