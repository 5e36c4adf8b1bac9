/*
 * A confirmable menu action that sets the topic detail order code to 2 and posts a
 * TopicUpdateEvent, so that subscribers can refresh.
 */
package app.group.listener2;

import com.elnoren.mobile.R;

import org.greenrobot.eventbus.EventBus;

import app.group.reply.event.TopicUpdateEvent;
import app.group.ui.actions.ActionMenu;

public class PraiseOrderAction extends ActionMenu.ConfirmDialogBase {

    public final TopicDetailFragment owner;

    public PraiseOrderAction(TopicDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * Both arguments are ignored, so every click does the same thing.
     */
    @Override
    public void onItemClick(int which, int position) {

        TopicDetailFragment.runSetOrders(owner, 2);
        EventBus.getDefault().post(new TopicUpdateEvent());
    }

    @Override
    public int getTextRes() {
        return R.string.topic_body_order_parise;
    }

}
