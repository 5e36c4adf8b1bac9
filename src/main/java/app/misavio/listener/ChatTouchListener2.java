/*
 * Detects taps on a view and decides whether touches reach the owner's view pager. On ACTION_DOWN
 * it stores the time and coordinates in the owner's fields. On ACTION_UP it stores the release
 * values, compares them with the stored ones and reports a tap to the CourseChatActivity. After
 * either action, the activity's touch mode decides whether the pager is blocked and the event
 * consumed.
 */
package app.misavio.listener;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class ChatTouchListener2 implements View.OnTouchListener {
    public final HomeworkTabsFragment owner;

    public ChatTouchListener2(HomeworkTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The owner's activity is cast without a check, so this listener assumes the fragment is
        // hosted by a CourseChatActivity.
        final CourseChatActivity activity = (CourseChatActivity) owner.getActivity();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                HomeworkTabsFragment.setPendingSort(owner, (int) System.currentTimeMillis());
                HomeworkTabsFragment.setCachedSort(owner, (int) motionEvent.getX());
                HomeworkTabsFragment.setLoadCount(owner, (int) motionEvent.getY());
                break;
            case MotionEvent.ACTION_UP:
                HomeworkTabsFragment.setPendingIndex(owner, (int) System.currentTimeMillis());
                HomeworkTabsFragment.setPageIndex(owner, (int) motionEvent.getX());
                HomeworkTabsFragment.setLastPage(owner, (int) motionEvent.getY());
                // Example: down at (100, 200) and up at (103, 202) after 150 ms gives offsets 3
                // and 2 and a 150 ms gap, which passes every check below.
                int xOffet = Math.abs(HomeworkTabsFragment.getPageIndex(owner) - HomeworkTabsFragment.getCachedSort(owner));
                int yOffset = Math.abs(HomeworkTabsFragment.getLastPage(owner) - HomeworkTabsFragment.getLoadCount(owner));
                // a short press that barely moved counts as a tap
                if (HomeworkTabsFragment.getPendingIndex(owner) - HomeworkTabsFragment.getPendingSort(owner) < 200 && xOffet < 5 && yOffset < 5) {
                    activity.onSingleTap();
                }
                break;
        }
        // This runs for every action, not only down and up. Mode 1 blocks the pager and returns
        // true, so the event stops here; any other mode unblocks the pager and returns false, so
        // the event goes on to other handlers.
        if (activity.getTouchMode() == 1) {
            HomeworkTabsFragment.getViewPager(owner).setNoTouch(true);
            return true;
        } else {
            HomeworkTabsFragment.getViewPager(owner).setNoTouch(false);
        }
        return false;
    }
}
