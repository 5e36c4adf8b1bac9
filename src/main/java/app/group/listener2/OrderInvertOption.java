/*
 * Invert-order option in the topic order popup, titled by its string resource. It writes the
 * chosen order into the fragment's order setting before resetting the reply list, so the reload
 * uses the new order.
 */
package app.group.listener2;

import com.elnoren.mobile.R;

import app.group.ui.actions.TopicOrderPopup;

public class OrderInvertOption extends TopicOrderPopup.ConfirmDialogBase {
    public final TopicBodyFragment host;

    public OrderInvertOption(TopicBodyFragment fragment) {
        host = fragment;
    }

    @Override
    public int getTitleResId() {
        return R.string.topic_body_order_invert;
    }

    @Override
    public void onOrderChanged(int index, int order) {
        TopicBodyFragment.getOrderSetting(host).setOrders(order);
        TopicBodyFragment.resetReplyList(host);
    }
}
