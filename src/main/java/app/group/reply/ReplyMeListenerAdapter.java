/*
 * Routes callbacks from the reply-to-me list to the fragment. User taps open a profile by
 * position, and reply clicks go to the fragment's dispatcher. Opening a reply navigates to a
 * screen chosen by the reply's type.
 */
package app.group.reply;

import android.content.Intent;

import app.group.listener.GroupNavigator;
import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.notify.ui.NoticeListActivity;

public class ReplyMeListenerAdapter implements ReplyMeAdapter.ReplyMeListener {

    public final ReplyMeFragment owner;

    public ReplyMeListenerAdapter(ReplyMeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onUserClicked(int position) {
        ReplyMeFragment.openUserProfileOf(owner, position);
    }

    @Override
    public void onReplyOpened(ReplyMe replyMe) {
        // Types 1 and 4 open the circle's topic list, passing the circle id as a string. Type 2
        // opens the shared notebook list with the notebook's cid and name as extras. Type 3 opens
        // the notice list, and any other type does nothing.
        int replyType = replyMe.getReplyType();
        // Type 1 takes its context from the fragment's own getContext, while type 4 uses the
        // host-context helper.
        if (replyType == 1) {
            // 跳转到话题列表
            GroupNavigator.openTopicListById(owner.getContext(), "" + replyMe.getCircle().getcId(), null, replyMe.getCircle().getcName());
            return;
        } else if (replyType == 2) {
            // 打开共享笔记列表
            Intent intent = new Intent(ReplyMeFragment.getHostContext(owner), ShareNoteListActivity.class);
            intent.putExtra("noteBookCid", replyMe.getNotebook().getCid());
            intent.putExtra("noteBookName", replyMe.getNotebook().getName());
            ReplyMeFragment.getHostContext(owner).startActivity(intent);
            return;
        } else if (replyType == 3) {
            // 打开通知列表
            Intent intent = new Intent(ReplyMeFragment.getHostContext(owner), NoticeListActivity.class);
            ReplyMeFragment.getHostContext(owner).startActivity(intent);
            return;
        } else if (replyType == 4) {
            // 跳转到话题列表
            GroupNavigator.openTopicListById(ReplyMeFragment.getHostContext(owner), "" + replyMe.getCircle().getcId(), null, replyMe.getCircle().getcName());
            return;
        }
    }

    @Override
    public void onReplyClicked(ReplyMe replyMe) {
        ReplyMeFragment.dispatchReply(owner, replyMe);
    }

}
