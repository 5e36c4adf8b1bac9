package app.group.ui.actions;

/**
 * Order entries as a confirm dialog names them: chosen is confirmed; shown in the reply order
 * popup like its other entries.
 */
public class ActionDialog {

    /** An order entry: its title, and what its confirmation does. */
    public abstract static class ConfirmDialogBase extends TopicOrderPopup.ConfirmDialogBase {

        public abstract void onConfirm(int dialogId, int resId);

        @Override
        public void onOrderChanged(int index, int order) {
            onConfirm(index, order);
        }
    }
}
