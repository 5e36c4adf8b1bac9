/*
 * Drives ReplyMeAndMyReplyActivity through its ReplyPopupWindow listener and checks the title
 * text, currentType, and which of the two fragments (found by TAG_REPLY_ME and TAG_MY_REPLY) is
 * shown. The first test switches to my replies and back, so the second switch must reuse the
 * fragments from the first. The second test opens the popup from the title and reads its check
 * marks. After each step that posts work, the main looper is idled so fragment transactions finish
 * before the asserts.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import app.group.listener2.ReplyPopupWindow;
import app.group.reply.ReplyMeFragment2;
import app.note.detail.ReplyMeFragment;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyMeAndMyReplyActivityTest {

    @Test
    public void thePopupSwitchesBetweenRepliesToMeAndMyReplies() {
        // Only create() runs here, not start or resume, so the starting list and title must
        // already be chosen during create.
        ReplyMeAndMyReplyActivity activity = Robolectric.buildActivity(ReplyMeAndMyReplyActivity.class).create().get();
        // Idling runs the pending fragment transactions; without it, findFragmentByTag could still
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();

        // Opened from the "reply me" row, the screen starts on the replies to me.
        assertEquals(activity.getString(R.string.group_reply_me), ReplyMeAndMyReplyActivity.getTitleView(activity).getText().toString());
        assertTrue(fm.findFragmentByTag(ReplyMeAndMyReplyActivity.TAG_REPLY_ME) instanceof ReplyMeFragment2);

        // Calling the listener directly skips opening the popup, and the activity reacts as if the
        // user had picked my replies.
        ReplyPopupWindow.getListener(activity.popupWindow).onMyReplyClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReplyPopupWindow.TYPE_MY_REPLY, activity.currentType);
        assertEquals(activity.getString(R.string.group_my_reply), ReplyMeAndMyReplyActivity.getTitleView(activity).getText().toString());
        Fragment myReply = fm.findFragmentByTag(ReplyMeAndMyReplyActivity.TAG_MY_REPLY);
        // The my-replies list is a ReplyMeFragment from app.note.detail, while the replies-to-me
        // list is a ReplyMeFragment2.
        assertTrue(myReply instanceof ReplyMeFragment);
        assertTrue(fm.findFragmentByTag(ReplyMeAndMyReplyActivity.TAG_REPLY_ME).isHidden());

        // Going back reuses the list built before and hides my replies.
        Fragment replyMe = fm.findFragmentByTag(ReplyMeAndMyReplyActivity.TAG_REPLY_ME);
        ReplyPopupWindow.getListener(activity.popupWindow).onReplyMeClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReplyPopupWindow.TYPE_REPLY_ME, activity.currentType);
        // replyMe and myReply are the instances looked up earlier, so these checks fail if a
        // switch replaced a fragment instead of showing or hiding it.
        assertFalse(replyMe.isHidden());
        assertTrue(myReply.isHidden());
    }

    /** The title's popup marks the list that is shown. */
    @Test
    public void theTitlesPopupMarksTheListShown() {
        // Unlike create() in the first test, setup() takes the activity to resumed before the
        // title is clicked.
        ReplyMeAndMyReplyActivity activity = Robolectric.buildActivity(ReplyMeAndMyReplyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ReplyMeAndMyReplyActivity.getTitleView(activity).performClick();
        // popupWindow.popupWindow is the inner window; its content view holds the two check icons
        // being read.
        View popup = activity.popupWindow.popupWindow.getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ivSelectReplyme).getVisibility());
        // The unselected mark is INVISIBLE rather than GONE, and the assert pins that exact value.
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.ivSelectMyReply).getVisibility());
    }
}
