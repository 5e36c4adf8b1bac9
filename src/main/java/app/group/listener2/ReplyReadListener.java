/*
 * Load listener for ReplyMeFragment2. When the load completes, it sets the held reply's read flag
 * to 1 and refreshes the list.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ReplyMe;

public class ReplyReadListener implements AsyncLoader2.LoadListener {

    public final ReplyMeFragment2 fragment;

    public final ReplyMe reply;

    public ReplyReadListener(ReplyMeFragment2 fragment,
                             ReplyMe reply) {
        this.fragment = fragment;
        this.reply = reply;
    }

    @Override
    public void onLoaded(int i) {
        // Nothing changes if the fragment is not added or is detached, so a late result never
        // touches a fragment that has left its activity.
        if (!this.fragment.isAdded() || this.fragment.isDetached()) {
            return;
        }
        this.reply.setIsRead(1);
        ReplyMeFragment2.getAdapter(this.fragment).notifyDataSetChanged();
    }
}
