/*
 * Feeds a ListView from a mixed list of Parcelables. Each DynamicDataInfo becomes a
 * ShareDynamicItemView row, and each DynamicRecommendList becomes a single horizontal
 * ShareDynamicRecommendListView row. The host supplies the list and the listeners through setters
 * and calls notifyDataSetChanged itself. getItemViewType and getView both pick the row kind by the
 * item's class. They must keep agreeing, so that ListView recycling hands each row a view of the
 * right kind.
 */
package com.elnoren.mobile.note.ui;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.note.DynamicDataActionListener;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.DynamicRecommendList;
import com.elnoren.mobile.note.widget.ShareDynamicItemView;
import com.elnoren.mobile.note.widget.ShareDynamicRecommendItemView;
import com.elnoren.mobile.note.widget.ShareDynamicRecommendListView;
import com.elnoren.study.account.AccountManager;

import java.util.List;

/**
 * 共享动态列表：动态（笔记、话题）一行一条，推荐（人、小组）成一行横向列表
 */
public class ShareDynamicListAdapter extends BaseAdapter {
    /**
     * View type indexes 0 and 1; the ListView keeps a separate recycle pool for each, which is why
     * getViewTypeCount returns 2.
     */
    private static final int TYPE_DYNAMIC = 0;
    private static final int TYPE_RECOMMEND = 1;

    public final Context context;
    public List<Parcelable> items;
    public DynamicDataActionListener actionListener;
    public ShareDynamicRecommendItemView.ItemActionListener recommendItemListener;
    public ShareDynamicRecommendListView.ListActionListener recommendListListener;
    /**
     * Read every time the recommend row is bound, so a change shows only after the host notifies
     * the adapter.
     */
    public boolean loadingRecommend;
    public String shareType;

    public ShareDynamicListAdapter(Context context) {
        this.context = context;
    }

    /** The list is kept, not copied: the host changes it and then notifies. */
    public void setData(List<Parcelable> items) {
        this.items = items;
    }

    public void setList(List<Parcelable> items) {
        this.items = items;
    }

    public void setActionListener(DynamicDataActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setRecommendItemListener(ShareDynamicRecommendItemView.ItemActionListener listener) {
        this.recommendItemListener = listener;
    }

    public void setRecommendListListener(ShareDynamicRecommendListView.ListActionListener listener) {
        this.recommendListListener = listener;
    }

    /** While more recommendations load, the recommend row shows its loading footer. */
    public void setLoadingRecommend(boolean loading) {
        this.loadingRecommend = loading;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Parcelable getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a DynamicRecommendList counts as a dynamic row, matching the
        // fall-through in getView.
        return getItem(position) instanceof DynamicRecommendList ? TYPE_RECOMMEND : TYPE_DYNAMIC;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Parcelable item = getItem(position);
        if (item instanceof DynamicRecommendList) {
            // A recycled view is reused only if it already is a recommend list view; otherwise a
            // new one is built.
            ShareDynamicRecommendListView view = convertView instanceof ShareDynamicRecommendListView
                    ? (ShareDynamicRecommendListView) convertView : new ShareDynamicRecommendListView(context);
            // Listeners and data are set on every bind, because a recycled view may still carry
            // the values of the row it showed before.
            view.setListActionListener(recommendListListener);
            view.recommendAdapter.setJoinGroupListener(recommendItemListener);
            view.setRecommends(((DynamicRecommendList) item).getList());
            // The list's loading state and its adapter footer both follow loadingRecommend, so the
            // footer appears and disappears together with the loading state.
            ShareDynamicRecommendListView.setLoading(view, loadingRecommend);
            ShareDynamicRecommendListView.getListAdapter(view).setHasFooter(loadingRecommend);
            return view;
        }
        final ShareDynamicItemView view = convertView instanceof ShareDynamicItemView
                ? (ShareDynamicItemView) convertView : new ShareDynamicItemView(context);
        // The current account's puid is read on every bind, so after an account change the rows
        // pick up the new one on the next redraw.
        view.setPuid(AccountManager.getInstance().getCurrentAccount().getPuid());
        // A new listener is made for each bind. It captures this view and reads actionListener at
        // click time, so a listener set later still gets clicks, and clicks are dropped while it
        // is null.
        view.setOnItemClickListener(new ShareDynamicItemView.OnItemClickListener() {
            @Override
            public void onItemClick(DynamicDataInfo dynamicInfo) {
                if (actionListener != null) {
                    actionListener.onItemViewClick(dynamicInfo, view);
                }
            }
        });
        // Any other Parcelable type reaches bind as null.
        view.bind(item instanceof DynamicDataInfo ? (DynamicDataInfo) item : null);
        return view;
    }
}
