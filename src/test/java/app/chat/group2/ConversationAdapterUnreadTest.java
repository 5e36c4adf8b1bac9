/*
 * Checks that ConversationAdapter lets a user drag a row's unread badge away to clear it. One
 * conversation with three unread messages is bound into a row, and a down, move and up gesture is
 * fed straight to the badge. The test then expects the badge hidden, the unread count reset to
 * zero and onMarkAsRead called once with the same ConversationInfo instance.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ConversationFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationAdapterUnreadTest {

    @Test
    public void draggingTheUnreadBadgeAwayMarksTheConversationRead() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationInfo info = new ConversationInfo();
        info.setUnReadCount(3);
        final List<ConversationInfo> marked = new ArrayList<>();
        ConversationAdapter adapter = new ConversationAdapter(activity, Collections.singletonList(info));
        // Only onMarkAsRead records anything. The other two callbacks stay empty, so a call to
        // them would go unnoticed here.
        adapter.setActionCallback(new ConversationAdapter.ConversationActionCallback() {
            @Override public void onMarkAsRead(ConversationInfo i) { marked.add(i); }
            @Override public void onDeleteRequested(ConversationInfo i) { }
            @Override public void onFolderSelected(ConversationFolder folder) { }
        });
        // A FrameLayout serves as the parent so getView can inflate a row without a real list.
        View row = adapter.getView(0, null, new FrameLayout(activity));
        View badge = row.findViewById(R.id.tvUnread);
        // With an unread count of 3 the badge starts visible, which the drag needs in order to act
        // on it.
        assertEquals(View.VISIBLE, badge.getVisibility());

        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp and move from (10,10) to (300,300). The release
        // happens far from where the touch began, which this test treats as dragging the badge
        // away.
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 300, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 300, 0));

        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(1, marked.size());
        assertSame(info, marked.get(0));
        assertEquals(0, info.getUnReadCount());
    }
}
