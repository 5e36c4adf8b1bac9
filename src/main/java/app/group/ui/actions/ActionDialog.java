/*
 * Lets a subclass of TopicOrderDialog.Item supply just a title resource and an onConfirm handler:
 * a row tap passes which and position straight into onConfirm as dialogId and resId.
 */
package app.group.ui.actions;

/**
 * The rows of a bottom action menu (TopicOrderDialog), told by their title and their confirm.
 */
public class ActionDialog {

    /** A row of the menu: a tap confirms it. */
    public abstract static class ConfirmDialogBase extends TopicOrderDialog.Item {
        public abstract void onConfirm(int dialogId, int resId);

        public abstract int getTitleResId();

        @Override
        public void onItemClick(int which, int position) {
            onConfirm(which, position);
        }

        @Override
        public int getTextRes() {
            return getTitleResId();
        }
    }
}
