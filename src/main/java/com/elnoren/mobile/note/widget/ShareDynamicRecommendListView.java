/*
 * Hosts a horizontal RecyclerView of recommendations; its item adapter is wrapped in a footer
 * adapter that provides a load-more row. RecommendScrollListener watches scrolling and
 * RecommendCallback handles the footer's load-more, and both are built with this view. The static
 * accessors expose the loader, the loading flag, the layout manager and the footer adapter.
 * setRecommends is the host's answer to a load: it replaces the data, clears the loading flag and
 * drops the footer.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.note.detail.DynamicRecommendAdapter;
import app.note.detail.FooterLoadAdapter;
import app.note.listener.RecommendCallback;
import app.note.listener.RecommendScrollListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicRecommend;

import java.util.List;

/**
 * 共享动态里横向滚动的推荐列表：滑到末尾显示加载更多，并向宿主要下一页
 */
public class ShareDynamicRecommendListView extends LinearLayout {

    public interface ListActionListener {
        void onLoadMoreRecommend();
    }

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public DynamicRecommendAdapter recommendAdapter;
    public FooterLoadAdapter listAdapter;
    public ListActionListener loader;
    /**
     * Whether a load-more request is pending; setRecommends clears it, and outside code sets it
     * through setLoading.
     */
    public boolean loading;

    public ShareDynamicRecommendListView(Context context) {
        this(context, null);
    }

    public ShareDynamicRecommendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_share_dynamic_recommend_list, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_dynamic_recommend);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recommendAdapter = new DynamicRecommendAdapter(context);
        // recommendAdapter holds the items, while listAdapter wraps it and is what the
        // RecyclerView displays, so change notifications go to listAdapter.
        listAdapter = new FooterLoadAdapter(recommendAdapter)
                .setFooterResId(R.layout.view_share_dynamic_recommend_footer)
                .setLoadMoreListener(new RecommendCallback(this));
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new RecommendScrollListener(this));
    }

    public void setListActionListener(ListActionListener loader) {
        this.loader = loader;
    }

    /**
     * Shows the recommendations loaded so far; the pending load, if any, is over.
     */
    public void setRecommends(List<DynamicRecommend> recommends) {
        recommendAdapter.setRecommends(recommends);
        loading = false;
        // The footer is removed after every delivery and stays hidden until something turns it
        // back on.
        listAdapter.setHasFooter(false);
        // A full refresh is used because the whole list is replaced and the footer row may have
        // gone.
        listAdapter.notifyDataSetChanged();
    }

    public static ListActionListener getLoader(ShareDynamicRecommendListView view) {
        return view.loader;
    }

    public static boolean isLoading(ShareDynamicRecommendListView view) {
        return view.loading;
    }

    public static void setLoading(ShareDynamicRecommendListView view, boolean loading) {
        view.loading = loading;
    }

    public static LinearLayoutManager getListLayoutManager(ShareDynamicRecommendListView view) {
        return view.layoutManager;
    }

    public static FooterLoadAdapter getListAdapter(ShareDynamicRecommendListView view) {
        return view.listAdapter;
    }
}
