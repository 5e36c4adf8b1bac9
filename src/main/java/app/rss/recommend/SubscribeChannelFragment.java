/*
 * Fills the base fragment's single list with channels fetched page by page from the channel-list
 * endpoint. Each load runs a ChannelFragment.PageLoadTask whose result goes to
 * ChannelPageLoadListener, which reaches this fragment through the static helpers. Tapping a row
 * opens the channel's content screen with the channel and its row position.
 */
package app.rss.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.urls.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅频道界面：频道列表逐页加载
 */
public class SubscribeChannelFragment extends BaseChannelFragment {
    /**
     * Given to the adapter when it is created; onItemClick indexes into it by row position.
     */
    public List<RssChannelInfo> channels = new ArrayList<>();
    public RssChannelAdapter adapter;

    public static RssChannelAdapter getAdapter(SubscribeChannelFragment fragment) {
        return fragment.adapter;
    }

    public static void addChannel(SubscribeChannelFragment fragment, Object item) {
        fragment.adapter.add((RssChannelInfo) item);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        listView.addFooterView(footerView);
        // Registering the fragment itself lets the base class's onScroll request the following
        // pages.
        listView.setOnScrollListener(this);
    }

    @Override
    public void loadData() {
        // For example, with page 2 the request is the channel-list URL with "?page=2" appended.
        String url = ApiUrls.getChannelListUrl() + "?page=" + page;
        new ChannelFragment.PageLoadTask(activity, channelDao, new ChannelPageLoadListener(this)).start(new String[]{url});
    }

    @Override
    public void initAdapter() {
        adapter = new RssChannelAdapter(activity, channels, R.layout.rss_recommend_channel_list_item);
        adapter.setChannelDao(channelDao);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size, such as the footer row, are ignored.
        if (position >= channels.size()) {
            return;
        }
        Intent intent = new Intent(activity, RssChannelContentActivity.class);
        intent.putExtra("channelInfo", channels.get(position));
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
