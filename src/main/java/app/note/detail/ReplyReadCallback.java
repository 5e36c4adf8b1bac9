/*
 * When loading finishes, marks the reply as read with value 1 and redraws the reply list.
 */
package app.note.detail;

import app.group.listener2.AsyncLoader2;

import com.elnoren.mobile.group.ReplyMe;

public class ReplyReadCallback implements AsyncLoader2.LoadListener {
    public final ReplyMe reply;
    public final ReplyMeFragment owner;

    public ReplyReadCallback(ReplyMeFragment replyMeFragment, ReplyMe replyMe) {
        this.owner = replyMeFragment;
        this.reply = replyMe;
    }

    @Override
    public void onLoaded(int i) {
        // Skips the update when the fragment is no longer added or is detached, so a late result
        // leaves the list alone.
        if (this.owner.isAdded() && !this.owner.isDetached()) {
            this.reply.setIsRead(1);
            ReplyMeFragment.getAdapter(this.owner).notifyDataSetChanged();
        }
    }
}
