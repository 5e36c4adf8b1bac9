/*
 * Toggles a channel's subscription from the add button in a channel row. A channel that maps to a
 * Resource is checked against the account's resource cache: if it is cached, the row is reset to
 * unadded and the remove dialog opens; otherwise a folder chooser opens. A channel without a
 * Resource uses its add state instead: state 2 unsubscribes through the adapter's ChannelDao and
 * notifies the action listener, and any other state opens the add dialog, whose choice continues
 * in ChannelSubscribeListener.
 */
package app.contentcenter.subscribe;

import android.view.View;
import android.widget.ImageButton;

import app.common.util.ToastUtils2;
import app.resource.ui.AddSubjectDialogLauncher;
import app.resource.ui.ResourceCache;
import app.mobile.main.rss.task.TimeRecorder;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChannelAddClickListener implements View.OnClickListener {

    public final RssChannelAdapter adapter;

	/**
	 * channelInfo and addButton are read and updated later by ChannelSubscribeListener once a
	 * folder is chosen.
	 */
	public final RssChannelInfo channelInfo;

    public final Resource resource;

    public final ImageButton addButton;

    public ChannelAddClickListener(RssChannelAdapter adapter, Resource resource, RssChannelInfo channelInfo, ImageButton addBtn) {
        this.adapter = adapter;
        this.resource = resource;
        this.channelInfo = channelInfo;
        this.addButton = addBtn;
    }

	@Override
	public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (resource != null) {
            ResourceCache cache = ResourceCache.initForAccount(RssChannelAdapter.getCacheContext(adapter));
            if (cache.findResourceByKey(resource.getCataid(), resource.getKey()) != null) {
                // A cached match means the resource is already collected, so this click starts its
                // removal.
                channelInfo.setAddState(0);
                addButton.setImageResource(R.drawable.channel_btn_add);
                RssChannelAdapter.unsubscribeChannel(adapter, resource);
            } else {
                RssChannelAdapter.verifyChannel(adapter, resource, new BaseViewModel(this));
            }
        } else {
            // State 2 marks a subscribed channel; ChannelSubscribeListener sets it after a folder
            // is chosen.
            if (channelInfo.getAddState() == 2) {
                channelInfo.setAddState(0);
                addButton.setImageResource(R.drawable.channel_btn_add);
                // Without a ChannelDao no unsubscribe call or toast happens, but the action
                // listener is still told that the channel was removed.
                if (RssChannelAdapter.getSubscribeManager(adapter) != null) {
                    RssChannelAdapter.getSubscribeManager(adapter).unsubscribe(channelInfo.getUuid(),
                            AccountManager.getInstance().getCurrentAccount().getFid(),
                            AccountManager.getInstance().getCurrentAccount().getUid());

                    if (RssChannelAdapter.getCancelContext(adapter) != null) {
                        ToastUtils2.show(
                                RssChannelAdapter.getCancelMessageContext(adapter),
                                com.elnoren.mobile.R.string.cancel_subscription);
                    }
                }

                if (RssChannelAdapter.getActionListener(adapter) != null) {
                    RssChannelAdapter.getActionListener(adapter).onChannelRemoved(channelInfo);
                }
            } else {
                AddSubjectDialogLauncher launcher = new AddSubjectDialogLauncher(RssChannelAdapter.getLoginContext(adapter));
                launcher.setChoiceListener(new ChannelSubscribeListener(this));
                launcher.showNew();
            }

            // Only the path for channels without a Resource records the click time.
            TimeRecorder.record(RssChannelAdapter.getRecordContext(adapter), System.currentTimeMillis());
        }
        NBSActionInstrumentation.onClickEventExit();
	}
}
