/*
 * Hosts one NPListFragment in android.R.id.content and pages its channels. The fragment fetches
 * one page at a time with PageTask, which hands each channel to the ChannelListLoadTask listener
 * and hands the page's PagingState to a ListUpdateHandler. These helpers use the fragment's
 * private state through the static accessors, and setLastPage(false) is what lets loadChannels go
 * past the first page. The activity feeds every touch to a gesture detector, and handleSwipe turns
 * a swipe into onBackPressed.
 */
package com.elnoren.mobile.contentcenter.newspaper.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.common.image.loader.ImageLoader;
import app.contentcenter.newspaper.rsschannel.BackClickListener;
import app.contentcenter.newspaper.rsschannel.ChannelListLoadTask;
import app.contentcenter.newspaper.rsschannel.ListUpdateHandler;
import app.contentcenter.newspaper.rsschannel.RetryClickListener;
import app.contentcenter.newspaper.rsschannel.RetryLoadTask;
import app.contentcenter.newspaper.rsschannel.RssChannelAdapter;
import rss.task.PagingState;
import rss.task.RssRepository;
import rss.task.data.ChannelDao;

/**
 * The newspaper channels at a url ("url", titled "title"), a page at a time; the footer's button
 * loads the next page, and a swipe right goes back.
 */
public class NPCommonListFragmentActivity extends FragmentActivity {

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(this, new RetryLoadTask(this, this));
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    NPListFragment.newInstance(getIntent().getStringExtra("url"), getIntent().getStringExtra("title"))).commit();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first; its result is ignored, so the views below still get
        // the event.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public static void handleSwipe(NPCommonListFragmentActivity activity) {
        activity.onBackPressed();
    }

    /** The list of one url's channels. */
    public static class NPListFragment extends ListFragment {
        public RssChannelAdapter mAdapter;
        public int size;
        private final List<RssChannelInfo> channels = new ArrayList<RssChannelInfo>();
        private final ImageLoader imageLoader = ImageLoader.getInstance();
        private Handler handler;
        private View footerView;
        private int pageIndex;
        /**
         * Starts true. With pageIndex 0 the first load still runs, but after that loadChannels
         * stops unless setLastPage(false) has been called in between.
         */
        private boolean lastPage = true;

        public static NPListFragment newInstance(String url, String title) {
            NPListFragment fragment = new NPListFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Made before the loadChannels call below, which hands it to PageTask.
            handler = new ListUpdateHandler(this);
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.np_list_header, null);
            ((TextView) header.findViewById(R.id.tv_np_title)).setText(getArguments().getString("title"));
            header.findViewById(R.id.btn_np_back).setOnClickListener(new BackClickListener(this));
            // The header is not selectable, and it shifts every list position by one.
            getListView().addHeaderView(header, null, false);
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer_more, null);
            // The waiting row is hidden, so the footer shows only its button.
            footerView.findViewById(R.id.rlWaitMore).setVisibility(View.GONE);
            footerView.findViewById(R.id.btnMore).setOnClickListener(new RetryClickListener(this));
            // getBoolean gives false when the key is absent, and newInstance never puts it, so
            // fragments built there always get the footer.
            if (!getArguments().getBoolean("footerViewRemoved")) {
                getListView().addFooterView(footerView);
            }
            mAdapter = new RssChannelAdapter(getActivity(), channels);
            mAdapter.setSubscribeListener(ChannelDao.getInstance(getActivity()));
            setListAdapter(mAdapter);
            // When the view is rebuilt on the same fragment, channels already holds data, so
            // nothing is reloaded and pageIndex is kept.
            if (channels.isEmpty()) {
                setListShown(false);
                loadChannels(this);
            }
        }

        public static ImageLoader getImageLoader(NPListFragment fragment) {
            return fragment.imageLoader;
        }

        public static List<RssChannelInfo> getChannels(NPListFragment fragment) {
            return fragment.channels;
        }

        public static int getPageIndex(NPListFragment fragment) {
            return fragment.pageIndex;
        }

        public static void setLastPage(NPListFragment fragment, boolean lastPage) {
            fragment.lastPage = lastPage;
        }

        public static View getFooterView(NPListFragment fragment) {
            return fragment.footerView;
        }

        /** Loads the first page, or the next one while more pages follow. */
        public static void loadChannels(NPListFragment fragment) {
            // First call: pageIndex is 0, so the call goes on. A later call goes on only if
            // lastPage has been cleared since.
            if (fragment.pageIndex > 0 && fragment.lastPage) {
                return;
            }
            // Set again before the fetch, so a second call before the answer returns early.
            fragment.lastPage = true;
            fragment.pageIndex++;
            String url = fragment.getArguments().getString("url");
            // Page 1 uses the url as given. Page 2 appends the query parameter page=2 and keeps
            // any existing parameters.
            if (fragment.pageIndex > 1) {
                url = Uri.parse(url).buildUpon().appendQueryParameter("page", String.valueOf(fragment.pageIndex)).build().toString();
            }
            PageTask task = new PageTask(fragment.handler);
            task.setListener(new ChannelListLoadTask(fragment));
            task.start(url);
        }
    }

    /** Reads one page of channels, handing each on and telling the handler of the page's state. */
    private static class PageTask extends MyAsyncTask<String, RssChannelInfo, List<RssChannelInfo>> {
        private final Handler handler;

        PageTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        protected List<RssChannelInfo> doInBackground(String... params) {
            List<RssChannelInfo> list = new ArrayList<RssChannelInfo>();
            PagingState state = RssRepository.loadRssChannels(params[0], list);
            // A null state means the read failed: nothing is published and the handler gets no
            // message.
            if (state == null) {
                return null;
            }
            for (RssChannelInfo channel : list) {
                publishProgress(channel);
            }
            // Message with what 1 and the PagingState as obj, sent after every channel of the page
            // has been published.
            handler.obtainMessage(1, state).sendToTarget();
            return list;
        }
    }
}
