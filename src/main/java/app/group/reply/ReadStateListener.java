/*
 * Marks a reply as read when its load finishes and then refreshes the fragment's adapter so the
 * list shows the change.
 */
package app.group.reply;

import app.group.listener2.AsyncLoader2;
import com.elnoren.mobile.group.ReplyMe;

public class ReadStateListener implements AsyncLoader2.LoadListener {

    public final ReplyMeFragment owner;
    public final ReplyMe reply;

    public ReadStateListener(ReplyMeFragment owner, ReplyMe reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onLoaded(int what) {
        // The load can finish after the fragment has left its activity, and in that case neither
        // the reply nor the adapter is touched.
        if (!owner.isAdded() || owner.isDetached()) {
            // 不再可见，无需执行
            return;
        }
        reply.setIsRead(1);
        ReplyMeFragment.getAdapter(owner).notifyDataSetChanged();
    }

}
