/*
 * Orders replies by top value, higher first, then by creation time in the direction chosen by the
 * presenter's sort config.
 */
package app.note.detail;

import com.elnoren.mobile.group.TopicReply;

import java.util.Comparator;

public class TopicReplyComparator implements Comparator<TopicReply> {
    public final NoteDetailPresenter owner;

    public TopicReplyComparator(NoteDetailPresenter noteDetailPresenter) {
        this.owner = noteDetailPresenter;
    }

    @Override
    public int compare(TopicReply topicReply, TopicReply topicReply2) {
        // Top wins over time: with tops 1 and 0, the first reply sorts before the second whatever
        // their times.
        if (topicReply.getTop() != topicReply2.getTop()) {
            return topicReply.getTop() < topicReply2.getTop() ? 1 : -1;
        }
        if (NoteDetailPresenter.getSortConfigOf(this.owner).getOrders() == 0) {
            // Orders 0 sorts oldest first, anything else newest first; equal times return 0.
            if (topicReply.getCreate_time() == topicReply2.getCreate_time()) {
                return 0;
            }
            return topicReply.getCreate_time() > topicReply2.getCreate_time() ? 1 : -1;
        }
        // Newest first: times 200 and 100 give -1, so the reply created at 200 comes first.
        if (topicReply.getCreate_time() == topicReply2.getCreate_time()) {
            return 0;
        }
        return topicReply.getCreate_time() < topicReply2.getCreate_time() ? 1 : -1;
    }
}
