/*
 * Shows the recommended RSS channel list and lets the user open, add or remove channels. initViews
 * creates channelList and registers the observer with ChannelObservable, and onDetach unregisters
 * it. loadData fetches the recommended channel URL through a DataLoadTask that uses
 * RecommendChannelLoadTask as its listener. The adapter reports adds and removes to this class:
 * adding opens a folder dialog that ends in ChannelSaveCallback, and removing calls the cloud
 * handler and deletes the cached logo. Opening a channel starts RssChannelContentActivity for a
 * result, and onActivityResult marks the returned channel as added.
 */
package app.rss.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.urls.ReaderUrls;
import app.common.file.FileUtils2;
import app.common.util.StringUtils3;
import app.load.DataLoadTask;
import app.resource.ui.AddSubjectDialogLauncher;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rss.channel.subscribe.ChannelObservable;
import rss.channel.subscribe.ChannelObserver;

/**
 * 推荐频道界面
 */
@NBSInstrumented
public class RecommendChannelFragment extends BaseChannelFragment implements RssChannelAdapter.OnChannelChangeListener {

    /**
     * Matched in onActivityResult to pick out the result from the channel content activity.
     */
    public static final int REQUEST_CODE = 0;

    public String cataId;

    public List<RssChannelInfo> channelList;
    
    public RssChannelAdapter adapter;
    
    public String from;
    /**
     * Created with the fragment, registered in initViews and unregistered in onDetach; the same
     * instance must be used for both calls.
     */
    public ChannelObserver observer = new RecommendChannelObserver(this);

    public static List<RssChannelInfo> getChannels(RecommendChannelFragment fragment) {
        return fragment.channelList;
    }

    public static RssChannelAdapter getAdapter(RecommendChannelFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
        channelList = new ArrayList<RssChannelInfo>();

        // The footer adds a row after the last channel, so list positions can reach channelList's
        // size.
        listView.addFooterView(footerView);
        listView.setFooterDividersEnabled(true);
        listView.setOnScrollListener(this);
        ChannelObservable.getInstance().registerObserver(observer);
    }

    @Override
    public void loadData() {
        // 地址为空时不加载
        if(StringUtils3.isBlank(ReaderUrls.getRssServerUrl())){
            return;
        }
        DataLoadTask taskBuilder = new DataLoadTask(activity);
        taskBuilder.setLoadListener(new RecommendChannelLoadTask(this));
        taskBuilder.setChannelStore(channelDao);
        // Each arriving channel's logo is fetched by the load listener set above.
        taskBuilder.start(new String[]{ReaderUrls.getRecommendChannelUrl()});
    }

    @Override
    public void onChannelRemoved(RssChannelInfo info) {
        
        // Nothing happens without a cloud handler, and the local logo is deleted only after the
        // cloud removal call.
        if (cloudHandler != null && info != null) {
            cloudHandler.removeChannel(info);
            // The image URL maps to a local cache path; a blank path means there is no cached file
            // to delete.
            String imgUrl = FileUtils2.getLocalPath(info.getImgUrl());
            if (!StringUtils3.isBlank(imgUrl)) {
                File file = new File(imgUrl);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void onChannelAdded(RssChannelInfo info) {
        AddSubjectDialogLauncher dialog = new AddSubjectDialogLauncher(activity);
        dialog.setChoiceListener(new ChannelSaveCallback(this, info));
        dialog.showNew();
    }

    @Override
    public void initAdapter() {
        adapter = new RssChannelAdapter(activity, channelList, R.layout.rss_recommend_channel_list_item);
        adapter.setChannelDao(channelDao);
        adapter.setType(2);
        adapter.setOnChannelChangeListener(this);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // A click on the footer row arrives with a position equal to the list size and is ignored;
        // the exit call keeps the instrumentation calls paired.
        if (position >= channelList.size()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        RssChannelInfo channel = channelList.get(position);
        Intent intent = new Intent(activity, RssChannelContentActivity.class);
        intent.putExtra("channelInfo", channel);
        intent.putExtra("from", "contentCenter");
        // The position is sent so that the result can point back at this row.
        intent.putExtra("position", position);
        intent.putExtra("cataId", "-2");
        getActivity().startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ChannelObservable.getInstance().unregisterObserver(observer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && data != null) {
            boolean isAdded = data.getBooleanExtra("isAdded", false);
            // -1 means the position extra is absent, and the channel is then found by uuid
            // instead.
            int position = data.getIntExtra("position", -1);
            RssChannelInfo info = data.getParcelableExtra("channelInfo");
            if (isAdded) {
                if (position > -1) {
                    RssChannelInfo channel = channelList.get(position);
                    // Example: a result with isAdded true and position 4 sets channel 4 to add
                    // state 2, the same state the uuid branch sets.
                    channel.setAddState(2);
                } else if (info != null) {
                    String uuid = info.getUuid();
                    for (RssChannelInfo channel : channelList) {
                        if (channel.getUuid().equals(uuid)) {
                            channel.setAddState(2);
                            break;
                        }
                    }
                }
                // Redrawn only for added results; a result with isAdded false changes nothing.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
