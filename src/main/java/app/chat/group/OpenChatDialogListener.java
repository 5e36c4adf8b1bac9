/*
 * Dialog listener that, for any button it is attached to, opens the alert web page for the
 * AppAlertRunnable's owner and alert data.
 */
package app.chat.group;

import android.content.DialogInterface;

public class OpenChatDialogListener implements DialogInterface.OnClickListener {
    public final AppAlertRunnable presenter;

    public OpenChatDialogListener(AppAlertRunnable presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatCmdHandler.openAlertWebPageFor(presenter.owner, presenter.alertData);
    }
}
