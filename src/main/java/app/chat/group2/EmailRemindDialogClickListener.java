/*
 * Passes the fragment to ConfirmDialogClickListener and adds no behaviour of its own.
 */
package app.chat.group2;

/**
 * Confirming the dialog sends an e-mail reminder (type 1) to the picked members who have not read the message; the work is ConfirmDialogClickListener's.
 */
public class EmailRemindDialogClickListener extends ConfirmDialogClickListener {

    public EmailRemindDialogClickListener(GroupUnreadReadersFragment fragment) {
        super(fragment);
    }
}
