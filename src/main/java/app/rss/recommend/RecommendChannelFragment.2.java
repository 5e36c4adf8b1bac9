package app.rss.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.urls.ApiUrls;
import app.core.mobile.content.rss.ChannelListLoadTask;
import app.core.mobile.content.rss.adapter.RssChannelListAdapter;
import app.core.mobile.rss.channel.ChannelObservable;
import rss.channel.subscribe.ChannelObserver;
import app.lib.cache.CachePaths;
import app.lib.util.ResourceNotifier;
import app.lib.util.TextUtil;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResourceCloudService;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * Recommended-channel list; it stays in sync with subscription changes through a registered
 * observer and the add-state result from the content screen.
 */
@NBSInstrumented
public class RecommendChannelFragment extends BaseChannelFragment implements RssChannelListAdapter.OnChannelActionListener {
    public static final int REQUEST_CHANNEL_CONTENT = 0;
    public String cataId;
    public ArrayList<RssChannelInfo> channels;
    public RssChannelListAdapter adapter;
    public ChannelObserver channelObserver = new RecommendChannelObserver(this);

    public static ArrayList getChannels(RecommendChannelFragment fragment) {
        return fragment.channels;
    }

    public static RssChannelListAdapter getAdapter(RecommendChannelFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result counts only when the content screen reports isAdded; then the entry is marked
        // with add state 2.
        if (requestCode == REQUEST_CHANNEL_CONTENT && data != null && data.getBooleanExtra("isAdded", false)) {
            int position = data.getIntExtra("position", -1);
            // A valid position is used directly; otherwise the entry is found by the uuid of the
            // returned channelInfo.
            if (position > -1) {
                channels.get(position).setAddState(2);
            } else {
                RssChannelInfo channelInfo = (RssChannelInfo) data.getParcelableExtra("channelInfo");
                if (channelInfo != null) {
                    String uuid = channelInfo.getUuid();
                    for (RssChannelInfo info : channels) {
                        if (info.getUuid().equals(uuid)) {
                            info.setAddState(2);
                            break;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in initViews so the observable stops calling a detached
        // fragment.
        ChannelObservable.getInstance().unregisterObserver(channelObserver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        RssChannelInfo info = channels.get(position);
        Intent intent = new Intent(getActivity(), RssChannelContentActivity.class);
        intent.putExtra("channelInfo", info);
        intent.putExtra("from", "contentCenter");
        intent.putExtra("position", position);
        // The content screen is opened with cataId "-2" and the list position, which comes back in
        // the result for this request code.
        intent.putExtra("cataId", "-2");
        getActivity().startActivityForResult(intent, REQUEST_CHANNEL_CONTENT);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void loadData() {
        String url = ApiUrls.getChannelListUrl();
        // A blank list URL skips the load entirely.
        if (TextUtil.isBlank(url)) {
            return;
        }
        ChannelListLoadTask task = new ChannelListLoadTask(getActivity(), new RecommendChannelLoadTask(this));
        task.setChannelDao(channelDao);
        task.start(new String[]{url});
    }

    @Override
    public void initAdapter() {
        adapter = new RssChannelListAdapter(getActivity(), channels);
        adapter.setChannelDao(channelDao);
        // Type 2 selects this adapter's recommendation display mode.
        adapter.setType(2);
        adapter.setOnChannelActionListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onAddChannel(RssChannelInfo info, long time) {
        ResourceCloudService.ResourceBinder binder = this.cloudBinder;
        // With no cloud binder the add is not synced, but the change notification is still sent.
        if (binder != null) {
            binder.addResource(info, time);
        }
        ResourceNotifier.notifyChanged(activity);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Channels must exist before initAdapter hands the list to the adapter.
        channels = new ArrayList<>();
        ChannelObservable.getInstance().registerObserver(channelObserver);
    }

    @Override
    public void onRemoveChannel(RssChannelInfo info) {
        ResourceCloudService.ResourceBinder binder = this.cloudBinder;
        // The cached logo is deleted only when a binder is present and info is non-null.
        if (binder != null && info != null) {
            binder.removeResource(info);
            // drop the cached logo of the removed channel
            String path = CachePaths.getImagePath(info.getImgUrl());
            if (!TextUtil.isBlank(path)) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
