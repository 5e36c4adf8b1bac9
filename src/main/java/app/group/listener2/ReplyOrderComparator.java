/*
 * Compares replies with a result that reads neither reply and depends only on the owner's order
 * setting: 0 gives 1, and any other value gives -1.
 */
package app.group.listener2;

import com.elnoren.mobile.group.TopicReply;

import java.util.Comparator;

public class ReplyOrderComparator implements Comparator<TopicReply> {
    public final TopicBodyFragment owner;

    public ReplyOrderComparator(TopicBodyFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(TopicReply lhs, TopicReply rhs) {
        if (TopicBodyFragment.getOrderSetting(owner).getOrders() == 0) {
            return 1;
        }
        return -1;
    }
}
