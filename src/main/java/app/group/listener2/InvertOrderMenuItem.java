/*
 * Confirm-dialog entry that, once confirmed, sets the topic detail fragment's order to 1 through
 * runSetOrders and then posts a TopicUpdateEvent on the default EventBus for subscribers.
 */
package app.group.listener2;

import com.elnoren.mobile.R;

import org.greenrobot.eventbus.EventBus;

import app.group.ui.actions.ActionDialogs.ConfirmDialogBase;
import app.group.reply.event.TopicUpdateEvent;

public class InvertOrderMenuItem extends ConfirmDialogBase {
    public final TopicDetailFragment owner;

    public InvertOrderMenuItem(TopicDetailFragment owner) {
        this.owner = owner;
    }

    public void onConfirm(int count, int flags) {
        TopicDetailFragment.runSetOrders(this.owner, 1);
        EventBus.getDefault().post(new TopicUpdateEvent());
    }

    public int getLabelResId() {
        return R.string.topic_body_order_invert;
    }
}
