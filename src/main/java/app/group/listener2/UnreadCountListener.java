/*
 * Unread-count callback for ReplyMeFragment2 that shows a positive count in the fragment's count
 * view. Start and error callbacks make no changes.
 */
package app.group.listener2;

import android.view.View;

public class UnreadCountListener implements UnreadCountTask.UnreadCountCallback {
    public final ReplyMeFragment2 fragment;

    public UnreadCountListener(ReplyMeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int count) {
        // A result that arrives after the fragment is no longer added is dropped.
        if (!this.fragment.isAdded()) {
            return;
        }
        // A count of zero or less changes nothing. A missing count view is skipped too, so the
        // text and visibility are set only together.
        if (count > 0) {
            if (ReplyMeFragment2.getReadCountView(this.fragment) != null) {
                ReplyMeFragment2.getReadCountView(this.fragment).setText("" + count);
                ReplyMeFragment2.getReadCountView(this.fragment).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(String errorMsg) {

    }
}
