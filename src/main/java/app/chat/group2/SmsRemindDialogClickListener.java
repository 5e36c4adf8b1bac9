package app.chat.group2;

/**
 * Confirming the dialog sends a text-message reminder (type 2) to the picked unread members; the work is DialogConfirmListener's.
 */
public class SmsRemindDialogClickListener extends DialogConfirmListener {

    public SmsRemindDialogClickListener(GroupUnreadReadersFragment fragment) {
        super(fragment);
    }
}
