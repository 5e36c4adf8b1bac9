package app.group.ui.actions;

/**
 * Order entries named by their label; shown in the reply order popup like its other entries.
 */
public class ActionDialogs {

    /** An order entry: its label, and what its confirmation does. */
    public abstract static class ConfirmDialogBase extends TopicOrderPopup.ConfirmDialogBase {

        public abstract int getLabelResId();

        public abstract void onConfirm(int count, int flags);

        @Override
        public int getTitleResId() {
            return getLabelResId();
        }

        @Override
        public void onOrderChanged(int index, int order) {
            onConfirm(index, order);
        }
    }
}
