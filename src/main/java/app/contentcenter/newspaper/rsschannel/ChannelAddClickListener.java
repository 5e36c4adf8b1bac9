/*
 * Toggles a channel's subscription from its add button in RssChannelAdapter. For a channel in
 * state 2, the click resets it to 0, restores the add image, deletes the subscription through the
 * adapter's ChannelDao for the current account's fid and uid, shows a toast and reports
 * onChannelRemoved. For any other state it only opens the add-subject dialog; the add itself
 * happens later through ChannelAddCallback and AddSubscribeTask. Both branches then stamp the
 * update time.
 */
package app.contentcenter.newspaper.rsschannel;

import android.view.View;
import android.widget.ImageButton;

import app.common.util.ToastUtils2;
import app.resource.ui.AddSubjectDialogLauncher;
import app.mobile.main.rss.store.TimeRecorder;

import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChannelAddClickListener implements View.OnClickListener {

    public final RssChannelAdapter adapter;
    public final RssChannelInfo channel;
    public final ImageButton addButton;

    public ChannelAddClickListener(RssChannelAdapter adapter, RssChannelInfo channel,
            ImageButton addButton) {
        this.adapter = adapter;
        this.channel = channel;
        this.addButton = addButton;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only state 2 takes the remove branch, so states 0 and 1 both lead to the dialog.
        if (channel.getAddState() == 2) {
            // State and image change before the delete call, so the row looks removed at once. If
            // the adapter has no ChannelDao, the delete and toast are skipped, but the channel
            // listener is still told of the removal.
            channel.setAddState(0);
            addButton.setImageResource(R.drawable.channel_btn_add);
            if (RssChannelAdapter.getSubscribeListener(adapter) != null) {
                RssChannelAdapter.getSubscribeListener(adapter).deleteChannel(
                    channel.getUuid(),
                    AccountManager.getInstance().getCurrentAccount().getFid(),
                    AccountManager.getInstance().getCurrentAccount().getUid());
                if (RssChannelAdapter.getContext(adapter) != null) {
                    ToastUtils2.showText(RssChannelAdapter.getContext(adapter),
                        com.elnoren.mobile.R.string.cancel_subscription);
                }

            }
            if (RssChannelAdapter.channelListenerOf(adapter) != null) {
                RssChannelAdapter.channelListenerOf(adapter).onChannelRemoved(channel);
            }
        } else {
            // The dialog's choice arrives later in ChannelAddCallback.onChosen, so nothing about
            // the add is shown here.
            AddSubjectDialogLauncher addSubjectLauncher = new AddSubjectDialogLauncher(
                    RssChannelAdapter.getContext(adapter));
            addSubjectLauncher.setChoiceListener(new ChannelAddCallback(this));
            addSubjectLauncher.showNew();
        }
        // This runs in both branches, so the time is stamped on the click itself, even if the
        // dialog is then dismissed without a choice.
        TimeRecorder.saveUpdateTime(RssChannelAdapter.getContext(adapter), System.currentTimeMillis());
        NBSActionInstrumentation.onClickEventExit();
    }
}
