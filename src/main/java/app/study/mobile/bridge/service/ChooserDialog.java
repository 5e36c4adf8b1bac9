/*
 * Wraps a plain-text send intent in the system chooser; the title serves both as the message
 * subject and as the chooser's heading.
 */
package app.study.mobile.bridge.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Service of the app: shares a text through the system's chooser of apps.
 */
public class ChooserDialog {

    public void shareText(Context context, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, title);
        // The flag goes on the chooser, since that is the intent actually started.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
