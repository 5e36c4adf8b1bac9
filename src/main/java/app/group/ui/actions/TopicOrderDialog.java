/*
 * Gives TopicOrderPopup the names the topic page uses. setCheckedOrder and addItem forward to the
 * popup, and Item's setters return Item so that calls can be chained. An Item supplies its title
 * through getTextRes and receives taps through onItemClick.
 */
package app.group.ui.actions;

/**
 * The order menu of a topic's replies, as the topic page names it: the reply order popup
 * (TopicOrderPopup), its checked order and its rows under these names.
 */
public class TopicOrderDialog extends TopicOrderPopup {

    public void setCheckedOrder(int order) {
        setSelectedOrder(order);
    }

    /**
     * Returns the same object typed as Item, so setters can be chained right after adding it.
     */
    public Item addItem(Item item) {
        super.addItem(item);
        return item;
    }

    /** One order of the menu: its text, its colours, and what a tap on it does. */
    public abstract static class Item extends TopicOrderPopup.ConfirmDialogBase {

        @Override
        public Item setOrder(int order) {
            super.setOrder(order);
            return this;
        }

        @Override
        public Item setTextColor(int color) {
            super.setTextColor(color);
            return this;
        }

        public Item setSelectedColor(int color) {
            setSelectedTextColor(color);
            return this;
        }

        /** The row was tapped (its order, its row). */
        public abstract void onItemClick(int which, int position);

        public abstract int getTextRes();

        @Override
        public int getTitleResId() {
            return getTextRes();
        }

        @Override
        public void onOrderChanged(int index, int order) {
            // The arguments change places: the popup passes (index, order), while onItemClick
            // takes (order, row).
            onItemClick(order, index);
        }
    }
}
