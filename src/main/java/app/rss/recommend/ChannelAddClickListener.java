/*
 * Toggles one channel's subscription when the add button in an RssChannelAdapter row is clicked,
 * reading the adapter's DAO, change listener and context through its static accessors. Removal
 * deletes the channel for the current account and reports it at once. Adding starts an
 * AddChannelTask, and its ChannelAddListener reports the addition only after the task finishes. In
 * both cases the button image and the channel's add state change right away, and a subscription
 * update time is saved.
 */
package app.rss.recommend;

import android.view.View;
import android.widget.ImageButton;

import app.core.mobile.subscribe.AddChannelTask;
import app.core.mobile.subscribe.data.SubscribePrefs;

import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChannelAddClickListener implements View.OnClickListener {
    public final RssChannelAdapter adapter;
    public final RssChannelInfo channelInfo;
    public final ImageButton addButton;

    public ChannelAddClickListener(RssChannelAdapter adapter, RssChannelInfo channelInfo, ImageButton addButton) {
        this.adapter = adapter;
        this.channelInfo = channelInfo;
        this.addButton = addButton;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Add state 2 leads to removal and resets the state to 0; any other state, 0 included,
        // leads to adding and sets 2, so repeated clicks alternate between the two.
        if (this.channelInfo.getAddState() == 2) {
            this.channelInfo.setAddState(0);
            addButton.setImageResource(R.drawable.channel_btn_add);
            // With a null DAO the delete is skipped, but the add state, the icon and the removal
            // callback still change.
            if (RssChannelAdapter.channelDaoOf(adapter) != null) {
                RssChannelAdapter.channelDaoOf(adapter).delete(this.channelInfo.getUuid(),
                        AccountManager.getInstance().getAccount().getFid(),
                        AccountManager.getInstance().getAccount().getUid());
            }
            if (RssChannelAdapter.listenerOf(adapter) != null) {
                RssChannelAdapter.listenerOf(adapter).onChannelRemoved(this.channelInfo);
            }
        } else {
            this.channelInfo.setAddState(2);
            addButton.setImageResource(com.elnoren.mobile.R.drawable.channel_btn_unadd);
            AddChannelTask task = new AddChannelTask(RssChannelAdapter.taskContextOf(adapter), RssChannelAdapter.channelDaoOf(adapter));
            task.setListener(new ChannelAddListener(this));
            task.start(new RssChannelInfo[]{this.channelInfo});
        }
        // Runs after both branches and stamps the current wall-clock time in milliseconds.
        SubscribePrefs.saveUpdateTime(RssChannelAdapter.prefsContextOf(adapter), System.currentTimeMillis());
        NBSActionInstrumentation.onClickEventExit();
    }
}
