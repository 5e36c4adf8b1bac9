/*
 * Handles taps on reply-to-me rows: it drops fast repeat taps, marks the reply as read, refreshes
 * the list, and passes the reply to the fragment's handler.
 */
package app.note.detail;

import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ReplyMe;

public class ReplyMeItemClickListener implements AdapterView.OnItemClickListener {
    public final ReplyMeFragment owner;

    public ReplyMeItemClickListener(ReplyMeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (CommonUtils.isFastClick()) {
            return;
        }

        ReplyMe replyMe = (ReplyMe) parent.getItemAtPosition(position);
        // The read flag is set on the row object before handling, so the refresh right after shows
        // the row as read at once.
        replyMe.setIsRead(1);
        ReplyMeFragment.getAdapter(owner).notifyDataSetChanged();

        ReplyMeFragment.handleReply(owner, replyMe);
    }
}
