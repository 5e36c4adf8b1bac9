/*
 * Dialog button listener that holds a ChatManager and, whichever button index arrives, closes the
 * dialog and then calls login2 on it.
 */
package app.chat.group;

import android.content.DialogInterface;

/**
 * "Log in again" of the dialog shown when the chat service logged out: closes the dialog and logs
 * in to the chat server again with the stored account.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

    public final ChatManager manager;

    public DismissClickListener(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs after the dismissal, so the dialog is gone before login2 starts.
        manager.login2(null);
    }
}
