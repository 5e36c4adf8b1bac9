/*
 * Dialog button handler that hands the stored contact to the host fragment's queryPersonInfo on
 * any button press routed to it; the button index is not checked.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactPersonInfo;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final ContactSelectFragment2 host;
    public final ContactPersonInfo info;

    public ConfirmDeleteListener(ContactSelectFragment2 host, ContactPersonInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.queryPersonInfo(info);
    }
}
