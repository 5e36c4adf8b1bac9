/*
 * Sends an implicit broadcast with a fixed action, meant for receivers that hide a web dialog.
 */
package app.home.search;

import android.content.Context;
import android.content.Intent;

public class WebDialogBroadcaster {
    public static void sendHideWebDialogBroadcast(Context context) {
        Intent intent = new Intent("com.elnoren.mobile.broadcast.hide_web_dialog");
        context.sendBroadcast(intent);
    }
}
