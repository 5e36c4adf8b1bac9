/*
 * Order option in the topic order popup, titled by its string resource. On a change it stores the
 * chosen order in the fragment's order setting and then resets the reply list, so the reload sees
 * the new order.
 */
package app.group.listener2;

import com.elnoren.mobile.R;

import app.group.ui.actions.TopicOrderPopup;

public class LikeOrderOption extends TopicOrderPopup.ConfirmDialogBase {
    public final TopicBodyFragment host;

    public LikeOrderOption(TopicBodyFragment fragment) {
        host = fragment;
    }

    @Override
    public int getTitleResId() {
        return R.string.topic_body_order_parise;
    }

    @Override
    public void onOrderChanged(int index, int order) {
        TopicBodyFragment.getOrderSetting(host).setOrders(order);
        TopicBodyFragment.resetReplyList(host);
    }
}
