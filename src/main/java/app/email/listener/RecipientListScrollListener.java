/*
 * Drives the letter index bar of the recipient list from the scroll state. A fling posts the
 * activity's scroll runnable on its handler. Coming to rest removes that runnable and resets the
 * bar.
 */
package app.email.listener;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.elnoren.email.activity.RecipientSelectActivity;

import app.email.common.CollectionUtils;

public class RecipientListScrollListener implements OnScrollListener {
    public final RecipientSelectActivity activity;
    
    public RecipientListScrollListener(RecipientSelectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                // removeCallbacks drops only pending posts of this same runnable instance, so it
                // must be the object that was posted on fling.
                RecipientSelectActivity.getHandler(activity).removeCallbacks(RecipientSelectActivity.getScrollRunnable(activity));
                if (!CollectionUtils.isEmpty(RecipientSelectActivity.getRecipients(activity))) {
                    // When recipients exist the bar is reset with false and an empty label; an
                    // empty list leaves the bar as it was.
                    RecipientSelectActivity.getLetterIndexBar(activity).updateLetterIndex(false, "");
                }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // A touch drag changes nothing; only a fling starts the updates.
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                // With no recipients a fling posts nothing, so there is nothing for the idle state
                // to remove.
                if (!CollectionUtils.isEmpty(RecipientSelectActivity.getRecipients(activity))) {
                    RecipientSelectActivity.getHandler(activity).post(RecipientSelectActivity.getScrollRunnable(activity));
                }
                break;
        }
    }
    
    /**
     * Per-frame scroll positions are not used; all work happens on changes of scroll state.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                        int totalItemCount) {
    }
}
