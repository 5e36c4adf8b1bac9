/*
 * Routes row actions from the reply list to the owning fragment. A user tap opens that user, and a
 * reply-type tap opens a page chosen by the reply type. A reply tap either opens a special page or
 * goes through the fragment's login check.
 */
package app.group.reply;

import android.content.Intent;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.notify.ui.NoticeListActivity;

public class ReplyMeActionListener implements ReplyMeAdapter.ReplyActionListener {

    public final ReplyMeFragment2 owner;

    public ReplyMeActionListener(ReplyMeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onUserClick(int position) {
        ReplyMeFragment2.openUser(owner, position);
    }

    @Override
    public void onReplyTypeClick(ReplyMe replyMe) {
        // Types 1 and 4 both open the topic list of the reply's circle. Type 2 opens the shared
        // notes of the reply's notebook, and type 3 opens the notice list. Any other value does
        // nothing.
        int replyType = replyMe.getReplyType();
        if (replyType == 1) {
            // The circle id becomes a string by concatenation with "". Type 1 starts from
            // owner.getContext(), while type 4 starts from the fragment's host context.
            GroupNavigator.openTopicListById(owner.getContext(), "" + replyMe.getCircle().getcId(), null, replyMe.getCircle().getcName());
        } else if (replyType == 2) {// 笔记
            Intent intent = new Intent(ReplyMeFragment2.getHostContext(owner), ShareNoteListActivity.class);
            intent.putExtra("noteBookCid", replyMe.getNotebook().getCid());
            intent.putExtra("noteBookName", replyMe.getNotebook().getName());
            ReplyMeFragment2.getHostContext(owner).startActivity(intent);
        } else if (replyType == 3) {// 公告
            Intent intent = new Intent(ReplyMeFragment2.getHostContext(owner), NoticeListActivity.class);
            ReplyMeFragment2.getHostContext(owner).startActivity(intent);
        } else if (replyType == 4) {
            GroupNavigator.openTopicListById(ReplyMeFragment2.getHostContext(owner), "" + replyMe.getCircle().getcId(), null, replyMe.getCircle().getcName());
        }
    }

    @Override
    public void onReplyClick(ReplyMe replyMe) {
        if (replyMe == null) return;

        // Type 5 goes straight to the special page and skips the login check that every other type
        // passes through.
        if (replyMe.getReplyType() == 5) {
            ReplyMeFragment2.openSpecialPageFor(owner, replyMe);
        } else {
            ReplyMeFragment2.checkReplyLogin(owner, replyMe);
        }
    }
}
