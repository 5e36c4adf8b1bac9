/*
 * Same bridge with other names: a row tap passes which and position into onConfirm as count and
 * flags, and getTextRes returns getLabelResId.
 */
package app.group.ui.actions;

/**
 * The rows of a bottom action menu (TopicOrderDialog), told by their label and their confirm.
 */
public class ActionDialogs {

    /** A row of the menu: a tap confirms it. */
    public abstract static class ConfirmDialogBase extends TopicOrderDialog.Item {
        public abstract void onConfirm(int count, int flags);

        public abstract int getLabelResId();

        @Override
        public void onItemClick(int which, int position) {
            onConfirm(which, position);
        }

        @Override
        public int getTextRes() {
            return getLabelResId();
        }
    }
}
