/*
 * Drives SyncClassActivity, opened with userType and noteId extras as the recorder's menu does,
 * before any class is joined. It covers a join with a code that fails, the class messages tab, and
 * publishing a question. findButton searches the decor view tree depth-first for a Button by its
 * visible text, and openTab uses it to switch tabs. The fragments are reached by index in the
 * fragment manager: the room fragment at 0 and the flow fragment at 1.
 */
package app.garvotor.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selnevio.garvotor.activity.SyncClassActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncClassActivityTest {
    /**
     * Set only by openTab. The join test builds its own activity without storing it here, so close
     * checks for null.
     */
    private ActivityController<SyncClassActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the sync class as the recorder's menu does and turns to the tab titled so. */
    private SyncClassActivity openTab(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncClassActivity.class);
        intent.putExtra("userType", 1);
        intent.putExtra("noteId", "note1");
        controller = Robolectric.buildActivity(SyncClassActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab button is clicked and the looper idled, so the pager has moved before the
        // activity is returned. A missing button throws a NullPointerException here.
        findButton(controller.get().getWindow().getDecorView(), tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static View findButton(View view, String text) {
        // contentEquals compares the CharSequence from getText directly, without converting it to
        // a String first.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, so the first match in child order wins when two buttons share the
                // same text.
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFailedJoinTellsTheUserAndLeavesTheRoomPageAsItWas() throws Exception {
        // As the recorder's menu opens the sync class.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncClassActivity.class);
        intent.putExtra("userType", 1);
        // isSyning is passed as false, as the menu does, whereas openTab leaves it out.
        intent.putExtra("isSyning", false);
        intent.putExtra("noteId", "note1");
        SyncClassActivity activity = Robolectric.buildActivity(SyncClassActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        SyncRoomFragment room = (SyncRoomFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // A six-digit code is typed into the room's input before the join button is pressed.
        room.getCodeInput().setText("123456");
        findButton(root, "加入同步课堂").performClick();
        // Polls up to 500 × 20 ms, about 10 seconds, for the first toast, idling the looper so
        // that a failure posted back from another thread gets shown.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("加入同步课堂失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(room.getLoadingDialog().isShowing());
        assertFalse(room.isSyncing());
        assertEquals(View.GONE, room.getSyncLayout().getVisibility());
        assertEquals(null, SyncClassActivity.getSyncCode(activity));
    }

    @Test
    public void theMessagesTabShowsTheClassMessageListEmptyBeforeAClassIsJoined() {
        SyncClassActivity activity = openTab("课堂消息");
        FlowDataFragment flow = (FlowDataFragment) activity.getSupportFragmentManager().getFragments().get(1);
        // The messages tab is page 1 of the pager.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(flow.getRefreshView().isShown());
        // No class has been joined, so the adapter holds no items while the refresh view is on
        // screen.
        assertEquals(0, flow.getAdapter().getItemCount());
    }

    @Test
    public void publishingAQuestionBeforeJoiningAClassAsksToJoinFirst() {
        SyncClassActivity activity = openTab("提问");
        View root = activity.getWindow().getDecorView();
        findButton(root, "发布").performClick();
        // The toast is expected right after the click, with no looper idle in between.
        assertEquals("请先开启或加入同步课堂", ShadowToast.getTextOfLatestToast());
    }
}
