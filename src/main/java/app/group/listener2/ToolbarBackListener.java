/*
 * Toolbar action listener for ReplyMeAndMyReplyActivity that treats only the toolbar's left action
 * as back and calls onBackPressed. Clicks on any other action are ignored. The left action is
 * looked up again on each click.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.group.ui.ReplyMeAndMyReplyActivity;

public class ToolbarBackListener implements CToolbar.OnActionListener {
    public final ReplyMeAndMyReplyActivity activity;

    public ToolbarBackListener(ReplyMeAndMyReplyActivity replyMeAndMyReplyActivity) {
        this.activity = replyMeAndMyReplyActivity;
    }

    @Override
    public void onActionClick(View v) {
        if(v == ReplyMeAndMyReplyActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        }
    }

}
