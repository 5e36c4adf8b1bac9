package app.chat.group2;

/**
 * Confirming the dialog sends an in-app reminder (type 4) to the picked unread members; the work is DialogCancelListener's.
 */
public class InAppRemindDialogClickListener extends DialogCancelListener {

    public InAppRemindDialogClickListener(GroupUnreadReadersFragment fragment) {
        super(fragment);
    }
}
