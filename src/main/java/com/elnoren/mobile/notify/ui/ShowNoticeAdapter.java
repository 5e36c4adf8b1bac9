/*
 * Extends a reply-list adapter by placing extra rows in front of its rows. First come the entries
 * of notice.getReply(), drawn as NoticeBaseItem rows, then one sort bar row, then the parent's
 * rows shifted down. getCount, getItem and getItemViewType each compute the same boundary, so they
 * must stay in step. The sort bar view is kept in a field so that later setter calls can update it
 * directly, and loadAllVisibility is cached so it is applied whenever the bar is bound.
 */
package com.elnoren.mobile.notify.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.notice.ui.ReplyListMenuAdapter;

import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.TopicReplyOrder;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.NoticeBaseItem;
import com.elnoren.mobile.notify.widget.NoticeBodySecondItem;
import com.elnoren.mobile.notify.widget.ViewNoticeBody;

import java.util.List;

public class ShowNoticeAdapter extends ReplyListMenuAdapter {
    /**
     * Ordinals 0, 1 and 2 are the view type ids, and getViewTypeCount returns 3 to match.
     */
    public enum ItemType {
        TYPE_NOTICE, TYPE_SORT_BAR, TYPE_REPLY
    }

    /**
     * The sort bar view most recently created in getView. It is null until the sort bar row is
     * first drawn, which is why every setter checks for null.
     */
    public NoticeBodySecondItem noticeBodySecondItem;
    public int loadAllVisibility = View.GONE;
    public TopicReplyOrder replyOrder;
    public ViewNoticeBody.NoticeBodyListener noticeBodyListener;

    public ShowNoticeAdapter(Context context, List<TopicReply> replies, OperationAuth replyOperationAuth) {
        super(context, replies, replyOperationAuth);
    }


    @Override
    public void setNotice(NoticeInfo notice) {
        super.setNotice(notice);
        if (noticeBodySecondItem != null) {
            noticeBodySecondItem.setData(notice);
        }
    }

    public void setLoadAllVisibility(int loadAllVisibility) {
        this.loadAllVisibility = loadAllVisibility;
        if (noticeBodySecondItem != null) {
            noticeBodySecondItem.setLoadAllVisibility(loadAllVisibility);
        }
    }

    public ViewNoticeBody.NoticeBodyListener getNoticeBodyListener() {
        return noticeBodyListener;
    }

    public void setReplyOrderVisible(int visible) {
        // Forwarded only when the bar exists and not stored, so a call made earlier is lost and
        // the next bind decides visibility again.
        if (noticeBodySecondItem != null) {
            noticeBodySecondItem.setReplyOrderVisiable(visible);
        }
    }

    /**
     * Reply entries plus one sort bar plus the parent's rows. For example, 3 entries and 5 parent
     * rows give 9. notice must be set before this runs, or it throws.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (null == notice.getReply()) {
            count += 0;
        } else {
            count += notice.getReply().size();
        }
        count += 1;
        return count + super.getCount();
    }

    @Override
    public Object getItem(int position) {
        int count = 0;
        if (null == notice.getReply()) {
            count += 0;
        } else {
            count += notice.getReply().size();
        }
        // With 3 entries, positions 0 to 2 come from the reply list, position 3 is the sort bar
        // placeholder "", and position 4 maps to the parent's item 0.
        if (position < count) {
            return notice.getReply().get(position);
        } else if (position == count) {
            return "";
        } else {
            return super.getItem(position - count - 1);
        }
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        int count = 0;
        if (null == notice.getReply()) {
            count += 0;
        } else {
            count += notice.getReply().size();
        }
        // Uses the same boundary as getItem; a change to one must be made in the other.
        if (position < count) {
            return ItemType.TYPE_NOTICE.ordinal();
        } else if (position == count) {
            return ItemType.TYPE_SORT_BAR.ordinal();
        } else {
            return ItemType.TYPE_REPLY.ordinal();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == ItemType.TYPE_NOTICE.ordinal()) {
            convertView = getNoticeView(position, convertView);
        } else if (type == ItemType.TYPE_SORT_BAR.ordinal()) {
            // A recycled convertView is not cast here. The code assumes it is the same bar held in
            // noticeBodySecondItem, since there is only one sort bar row. setReplyOrder must have
            // been called first, because replyOrder is dereferenced below.
            if (null == convertView) {
                noticeBodySecondItem = new NoticeBodySecondItem(parent.getContext());
                convertView = noticeBodySecondItem;
            }
            noticeBodySecondItem.setData(notice);
            noticeBodySecondItem.setReplyOrder(replyOrder.getOrders());
            noticeBodySecondItem.setNoticeBodyListener(noticeBodyListener);
            noticeBodySecondItem.setLoadAllVisibility(loadAllVisibility);
            int count = super.getCount();
            // Ordering is enabled only when the parent has at least two rows. With one row or
            // none, the order control is hidden and the praise panel shows only when the praise
            // count is above zero.
            if (count > 1) {
                noticeBodySecondItem.setReplyOrderEnable(true);
                noticeBodySecondItem.setReplyOrderVisiable(View.VISIBLE);
            } else {
                noticeBodySecondItem.setReplyOrderVisiable(View.GONE);
                if (notice.getPraise_count() > 0) {
                    noticeBodySecondItem.setmRlPraiseUserVisibility(View.VISIBLE);
                } else {
                    noticeBodySecondItem.setmRlPraiseUserVisibility(View.GONE);
                }
            }
            // For these three source type values the whole bar is hidden.
            if (notice.getSourceType() == 4000 || notice.getSourceType() == 4001 || notice.getSourceType() == 4002) {
                noticeBodySecondItem.setVisibility(View.GONE);
            }
        } else if (type == ItemType.TYPE_REPLY.ordinal()) {
            // Reply rows go to the parent with the unshifted adapter position.
            return super.getView(position, convertView, parent);
        }
        return convertView;
    }

    public void setPraisePanelVisible(int visible) {
        // Forwarded only when the bar exists; the value is not stored.
        if (noticeBodySecondItem != null) {
            noticeBodySecondItem.setPraisePanelVisiable(visible);
        }
    }

    public View getNoticeView(int position, View convertView) {
        NoticeBaseItem noticeBaseItem;
        if (convertView == null) {
            noticeBaseItem = new NoticeBaseItem(context);
            convertView = noticeBaseItem;
        } else {
            noticeBaseItem = (NoticeBaseItem) convertView;
        }
        // Entries of the reply list must be NoticeInfo, or this cast throws. A null entry leaves
        // the recycled row showing its previous data.
        final NoticeInfo info = (NoticeInfo) getItem(position);
        if (info != null) {
            noticeBaseItem.setData(info);
        }
        return convertView;
    }

    public void setReplyOrder(TopicReplyOrder replyOrder) {
        this.replyOrder = replyOrder;
    }

    public void setListener(ViewNoticeBody.NoticeBodyListener l) {
        this.noticeBodyListener = l;
    }
}
