/*
 * Sorts topic replies so that a larger top value comes first and ties are broken by creation time:
 * ascending when the fragment's reply order is 0, descending otherwise.
 */
package app.notice.ui;

import com.elnoren.mobile.group.TopicReply;

import java.util.Comparator;

public class TopicReplyComparator implements Comparator<TopicReply> {


    public final NoticeDetailFragment fragment;

    public TopicReplyComparator(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 1.top 字段排序  从大到小
     * 2.二级排序 用创建时间排序
     * 根据回复的order  顺序或者倒序
     */
    @Override
    public int compare(TopicReply o1, TopicReply o2) {
        if (o1.getTop() == o2.getTop()) {
            // The order is read from the fragment on every comparison, so each sort follows its
            // current setting.
            if (NoticeDetailFragment.getReplyOrder(fragment).getOrders() == 0) {
                return o1.getCreate_time() > o2.getCreate_time() ? 1 : (o1.getCreate_time() < o2.getCreate_time() ? -1 : 0);
            } else {
                return o1.getCreate_time() < o2.getCreate_time() ? 1 : (o1.getCreate_time() > o2.getCreate_time() ? -1 : 0);
            }
        } else {
            return o1.getTop() <= o2.getTop() ? 1 : -1;
        }
    }
}
