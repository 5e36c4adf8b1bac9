/*
 * Orders topic replies so that higher top values come first. Among replies whose top is 0, the
 * fragment's reply order chooses the direction by creation time.
 */
package app.note.detail;

import com.elnoren.mobile.group.TopicReply;

import java.util.Comparator;

public class TopicReplyComparator2 implements Comparator<TopicReply> {

    public final NoteDetailFragment owner;

    public TopicReplyComparator2(NoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(TopicReply o1, TopicReply o2) {
        // Returns 1 or -1, or 0 when both replies rank equally.
        int result = -1;
        if (o1.getTop() == o2.getTop() && o1.getTop() == 0) {
            // Orders 0 sorts oldest first; for example, times 200 and 100 return 1, which puts the
            // 200 reply after the other. Any other orders value sorts newest first.
            if (NoteDetailFragment.getReplyOrder(owner).getOrders() == 0) {
                return o1.getCreate_time() > o2.getCreate_time() ? 1
                        : o1.getCreate_time() < o2.getCreate_time() ? result : 0;
            } else {
                return o1.getCreate_time() < o2.getCreate_time() ? 1
                        : o1.getCreate_time() > o2.getCreate_time() ? result : 0;
            }
        } else {
            // Equal nonzero top values compare as 0, so creation time is not consulted for them.
            return o1.getTop() > o2.getTop() ? result
                    : o1.getTop() < o2.getTop() ? 1 : 0;
        }
    }
}
