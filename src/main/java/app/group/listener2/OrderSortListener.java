/*
 * Confirm-dialog callback for choosing the reply order of a topic body. It writes the chosen order
 * index into the fragment's order setting and only then resets the reply list, so the reset sees
 * the new order.
 */
package app.group.listener2;

import com.elnoren.mobile.R;

import app.core.main.group.actions.ActionMenu;

public class OrderSortListener extends ActionMenu.ConfirmDialogBase {
    public final TopicBodyFragment owner;

    public OrderSortListener(TopicBodyFragment ul) {
        this.owner = ul;
    }

    @Override
    public void onOrderSelected(int position, int orderIndex) {
        TopicBodyFragment.getOrderSetting(this.owner).setOrders(orderIndex);
        TopicBodyFragment.resetReplyList(this.owner);
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.topic_body_order_positive;
    }
}
