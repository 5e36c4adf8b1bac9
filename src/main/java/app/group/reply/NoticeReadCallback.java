/*
 * When the async load completes, it sets the held reply's read flag to 1 and redraws the
 * fragment's list adapter.
 */
package app.group.reply;

import app.group.listener2.AsyncLoader2;

import com.elnoren.mobile.group.ReplyMe;

public class NoticeReadCallback implements AsyncLoader2.LoadListener {

    public final ReplyMeFragment2 owner;

    public final ReplyMe reply;

    public NoticeReadCallback(ReplyMeFragment2 owner, ReplyMe reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onLoaded(int what) {
        // If the fragment is not added or is detached, nothing changes, not even the read flag.
        if (!owner.isAdded() || owner.isDetached()) return;

        reply.setIsRead(1);
        ReplyMeFragment2.getAdapter(owner).notifyDataSetChanged();
    }
}
