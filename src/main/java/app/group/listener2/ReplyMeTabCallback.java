/*
 * Listener for the reply popup on the replies screen. Choosing either entry loads that list in the
 * activity, and dismissing the popup puts back the title's down arrow.
 */
package app.group.listener2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.ReplyMeAndMyReplyActivity;

public class ReplyMeTabCallback implements ReplyPopupWindow.ReplyPopupListener {
    public final ReplyMeAndMyReplyActivity activity;

    public ReplyMeTabCallback(final ReplyMeAndMyReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPopupDismissed() {
        // Closing the popup only resets the title's right-hand arrow.
        ReplyMeAndMyReplyActivity.getTitleView(this.activity).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
    }

    @Override
    public void onReplyMeClick() {
        // The activity does the loading; the two item callbacks leave the title arrow alone.
        this.activity.loadReplyMe();
    }

    @Override
    public void onMyReplyClick() {
        this.activity.loadMyReply();
    }
}
