/*
 * Confirm-dialog action for a topic detail. Confirming sets the orders with value 0 and broadcasts
 * a TopicUpdateEvent, and the dialog title is the topic_body_order_positive string.
 */
package app.group.listener2;

import com.elnoren.mobile.R;

import org.greenrobot.eventbus.EventBus;

import app.group.ui.actions.ActionDialog;
import app.group.reply.event.TopicUpdateEvent;

public class TopicOrderPositiveAction extends ActionDialog.ConfirmDialogBase {
    public final TopicDetailFragment activity;

    public TopicOrderPositiveAction(TopicDetailFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int dialogId,
                          int resId) {
        // The dialogId and resId arguments are not read, so every confirm does the same work.
        TopicDetailFragment.runSetOrders(this.activity, 0);
        TopicUpdateEvent event = new TopicUpdateEvent();
        // The event goes to the default EventBus, which delivers it to every subscriber registered
        // for TopicUpdateEvent.
        EventBus.getDefault().post(event);
    }

    @Override
    public int getTitleResId() {
        return R.string.topic_body_order_positive;
    }
}
