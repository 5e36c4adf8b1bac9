/*
 * Connects the reminder popup's four choices to dialogs on GroupUnreadReadersFragment. Phone goes
 * through the static showCallDialog; the other three call instance methods directly.
 */
package app.chat.group2;

public class RemindListenerAdapter implements RemindPopupWindow.RemindListener {
    public final GroupUnreadReadersFragment owner;

    public RemindListenerAdapter(GroupUnreadReadersFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSmsRemind() {
        this.owner.showUnreadSmsDialog();
    }

    @Override
    public void onPhoneRemind() {
        GroupUnreadReadersFragment.showCallDialog(this.owner);
    }

    @Override
    public void onInAppRemind() {
        this.owner.showUnreadInAppDialog();
    }

    @Override
    public void onEmailRemind() {
        this.owner.showUnreadEmailDialog();
    }
}
