package app.group.ui.actions;

/**
 * Order menu entries as an item menu names them: the entry's text and its click; shown in the
 * reply order popup like its other entries.
 */
public class ActionMenu {

    /** An order entry: its text, and what happens when it is clicked. */
    public abstract static class ConfirmDialogBase extends TopicOrderPopup.ConfirmDialogBase {

        public abstract int getTextRes();

        public abstract void onItemClick(int which, int position);

        @Override
        public int getTitleResId() {
            return getTextRes();
        }

        @Override
        public void onOrderChanged(int index, int order) {
            onItemClick(index, order);
        }
    }
}
