/*
 * Posted to the service's handler to send one received text as a broadcast with action
 * "screen_receiver" and the text in the "screen_info" extra.
 */
package app.screenshare;

import android.content.Intent;

public class BroadcastScreenInfo implements Runnable {
    public final UdpReceiverTask task;
    public final String info;

    public BroadcastScreenInfo(UdpReceiverTask task, String info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("screen_receiver");
        intent.putExtra("screen_info", info);
        task.service.sendBroadcast(intent);
    }
}
