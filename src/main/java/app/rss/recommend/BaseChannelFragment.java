/*
 * Gives channel list screens a shared skeleton. onAttach keeps the activity and opens a
 * ChannelDao. onCreateView inflates the layout, wires the views, lets the subclass build its
 * adapter, then marks loading and asks for the first page. Subclasses supply loadData and
 * initAdapter. Their load results must clear loading and set pageCount, because onScroll asks for
 * another page only while loading is false and page has not passed pageCount.
 */
package app.rss.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.core.mobile.subscribe.data.ChannelDao;
import app.lib.image.loader.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResourceCloudService;

/**
 * 频道列表界面的基类：列表、加载中视图和页脚，翻到底部时加载下一页
 */
public abstract class BaseChannelFragment extends Fragment
        implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    public Activity activity;
    public ListView listView;
    public View footerView;
    public View loadingView;
    /**
     * Prevents overlapping requests; it is set true just before every loadData call.
     */
    public boolean loading = false;
    public boolean firstLoad = true;
    public int page = 1;
    /**
     * Stays 0 until a load result sets it, so onScroll requests nothing beyond the first page
     * before that: 0 >= 1 is false.
     */
    public int pageCount;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public ChannelDao channelDao;
    public ResourceCloudService.CloudHandler cloudHandler;

    public abstract void loadData();

    public abstract void initAdapter();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        channelDao = new ChannelDao(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rss_channel_list_fragment, container, false);
        initViews(view);
        // Runs after initViews because subclasses set their adapter on listView, which initViews
        // assigns.
        initAdapter();
        loading = true;
        loadData();
        return view;
    }

    public void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.lvChannel);
        loadingView = view.findViewById(R.id.pbChannelLoading);
        footerView = LayoutInflater.from(activity).inflate(R.layout.rss_channel_list_footer, null);
        // Footer clicks go through LoginCheckClickListener; the footer is not added to the list
        // here, so subclasses that want it must add it themselves.
        footerView.setOnClickListener(new LoginCheckClickListener(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The next page loads once the last row shows and no load is running.
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && pageCount >= page) {
            loading = true;
            loadData();
        }
    }
}
