/*
 * Adapts TopicOrderPopup's entry base so that a subclass supplies only a positive label and a
 * selection handler. The popup's title and order-change callbacks are routed to these two.
 */
package app.core.main.group.actions;

import app.group.ui.actions.TopicOrderPopup;

/**
 * Reply-order menu entries whose texts are named as the positive order's label; shown in the
 * reply order popup like its other entries.
 */
public class ActionMenu {

    /** An order entry: its label, and what happens when it is chosen. */
    public abstract static class ConfirmDialogBase extends TopicOrderPopup.ConfirmDialogBase {

        public abstract int getPositiveTextResId();

        public abstract void onOrderSelected(int index, int order);

        @Override
        public int getTitleResId() {
            return getPositiveTextResId();
        }

        @Override
        public void onOrderChanged(int index, int order) {
            // Forwards the index and order unchanged, so the subclass sees exactly what the popup
            // reports.
            onOrderSelected(index, order);
        }
    }
}
