/*
 * Reads the catalog id and keyword from the arguments newInstance sets, builds the list with a
 * hidden progress footer and starts the first load from onCreateView. load hands the request to a
 * ChannelLoadTask with an AudioLoadCallback built from this fragment; the static accessors at the
 * end give outside code the views and let it set loading, page and pageCount. onScroll uses those
 * three values to start the next page once the list reaches its end.
 */
package com.elnoren.mobile.contentcenter.audio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import app.api.urls.ApiUrls;
import app.rss.load.ChannelLoadTask;
import rss.channel.callback.AudioLoadCallback;

/**
 * Audio channels of one catalog ("cataId"), page by page; with a "keyword" argument it lists the
 * channels found for it. A tap opens the channel's content.
 */
public class AudioContentFragment extends Fragment implements AbsListView.OnScrollListener {

    public ListView listView;
    public View loadingView;
    public View footerView;
    public ArrayAdapter<RssChannelInfo> adapter;
    public String cataId;
    public String keyword;
    /**
     * Changed only through setLoading; while true, onScroll starts no load.
     */
    public boolean loading;
    /**
     * The last page loaded, set through setPage; 0 until the first page arrives, which keeps
     * onScroll from loading more.
     */
    public int page;
    /**
     * Number of pages, set through setPageCount; onScroll loads more only while page is below it.
     */
    public int pageCount;

    /**
     * A null or empty keyword lists the catalog; any other keyword searches it.
     */
    public static AudioContentFragment newInstance(String cataId, String keyword) {
        AudioContentFragment fragment = new AudioContentFragment();
        Bundle args = new Bundle();
        args.putString("cataId", cataId);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_content, container, false);
        Bundle args = getArguments();
        if (args != null) {
            cataId = args.getString("cataId");
            keyword = args.getString("keyword");
        }
        listView = (ListView) view.findViewById(R.id.lv_audio_content);
        loadingView = view.findViewById(R.id.pb_audio_loading);
        footerView = new ProgressBar(getActivity());
        footerView.setVisibility(View.GONE);
        // Added before setAdapter, which older ListView versions require, and as not selectable so
        // taps on it give no item click.
        listView.addFooterView(footerView, null, false);
        adapter = new ChannelAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // getItemAtPosition counts header and footer views too, so the position maps to
                // the right channel.
                openChannel((RssChannelInfo) parent.getItemAtPosition(position));
            }
        });
        load(false);
        return view;
    }

    /** Loads the first page, or the next one when loadMore is set. */
    public void load(boolean loadMore) {
        // The first load asks for page 1; loading more asks for the page after the stored one,
        // e.g. page 3 after page 2.
        int nextPage = loadMore ? page + 1 : 1;
        String url = ApiUrls.scribeCataResUrl(cataId, 5, nextPage);
        if (isSearchMode()) {
            try {
                // The keyword is URL-encoded as UTF-8 before it is appended, so spaces and symbols
                // survive; on an encoding failure the address stays without the keyword, though
                // every Java runtime supports UTF-8.
                url = url + "&keyword=" + URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        ChannelLoadTask task = new ChannelLoadTask(getActivity());
        task.setCallback(new AudioLoadCallback(this, loadMore));
        task.execute(url);
    }

    /** Shows that there is nothing to list: the loading views go and the empty text shows. */
    public void showEmpty() {
        // Needs the fragment's view to exist, since getView() is used to find the empty text.
        loadingView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        adapter.clear();
        getView().findViewById(R.id.tv_audio_empty).setVisibility(View.VISIBLE);
    }

    private boolean isSearchMode() {
        return keyword != null && keyword.length() > 0;
    }

    private void openChannel(RssChannelInfo channel) {
        Intent intent = new Intent(getActivity(), RssChannelContentActivity.class);
        intent.putExtra("channelInfo", channel);
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads more only when no load is running, a first page has arrived, pages remain and the
        // last visible row reaches the end, the footer counted; e.g. rows 0 to 10 visible out of
        // 11 in total.
        if (!loading && page > 0 && page < pageCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
            load(true);
        }
    }

    private static class ChannelAdapter extends ArrayAdapter<RssChannelInfo> {
        ChannelAdapter(Context context) {
            // simple_list_item_1 has a TextView as its root, which the cast in getView relies on.
            super(context, android.R.layout.simple_list_item_1, new ArrayList<RssChannelInfo>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The text the base adapter set from toString is replaced with getChannel().
            View view = super.getView(position, convertView, parent);
            ((TextView) view).setText(getItem(position).getChannel());
            return view;
        }
    }

    // Accessors for the taken-out load callback of this fragment.

    public static ArrayAdapter<RssChannelInfo> getAdapter(AudioContentFragment fragment) {
        return fragment.adapter;
    }

    public static ListView getListView(AudioContentFragment fragment) {
        return fragment.listView;
    }

    public static View getLoadingView(AudioContentFragment fragment) {
        return fragment.loadingView;
    }

    public static View getFooterView(AudioContentFragment fragment) {
        return fragment.footerView;
    }

    public static void setLoading(AudioContentFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static void setPage(AudioContentFragment fragment, int page) {
        fragment.page = page;
    }

    public static void setPageCount(AudioContentFragment fragment, int pageCount) {
        fragment.pageCount = pageCount;
    }

    /**
     * Static form of isSearchMode for code outside the class.
     */
    public static boolean isSearchMode(AudioContentFragment fragment) {
        return fragment.isSearchMode();
    }
}
