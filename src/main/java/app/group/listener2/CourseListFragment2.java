/*
 * Turns a tap on the replies list into a reply: the row is marked selected in the adapter, then
 * the owning page handles that reply.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnoren.mobile.group.ReplyMe;

/**
 * A tap on a row of the replies-to-me list opens that reply; the list's header rows are skipped.
 */
public class CourseListFragment2 implements AdapterView.OnItemClickListener {

    public final ReplyMeFragment2 owner;

    public CourseListFragment2(ReplyMeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come before the replies, so with two headers position 2 is reply 0. Taps on
        // a header, or past the last reply, fall outside the checked range and are ignored.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= owner.replyList.size()) {
            return;
        }
        ReplyMe reply = owner.replyList.get(index);
        GroupMenuHandler.selectMenuItem(ReplyMeFragment2.getAdapter(owner), index);
        ReplyMeFragment2.handleReplyOf(owner, reply);
    }
}
