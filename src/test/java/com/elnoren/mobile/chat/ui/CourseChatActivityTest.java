/*
 * Robolectric tests of the course group chat screen, opened the way the conversation list opens
 * it: with a ChatCourseInfo parsed from JSON plus the group id and title extras. The first test
 * checks the title and the group and course ids the activity exposes. It also checks that the
 * right title button starts the course detail fragment for a result, with the course passed along.
 * The second test fills a group conversation in the chat SDK, then walks through the long press,
 * the popup menu and the confirmation dialog, and expects the conversation to be left empty.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.google.gson.Gson;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.chat.group2.CourseDetailFragment;

@RunWith(RobolectricTestRunner.class)
public class CourseChatActivityTest {

    @Test
    public void courseChatOpensOnItsGroupAndItsRightButtonShowsTheCourseDetails() {
        // Gson fills the fields straight from the JSON keys, so chatid g42 and courseid k9 become
        // the group and course ids asserted below.
        ChatCourseInfo course = new Gson().fromJson(
                "{\"chatid\":\"g42\",\"coursename\":\"Algebra\",\"classid\":\"c7\",\"courseid\":\"k9\"}", ChatCourseInfo.class);
        // As the conversation list opens a course chat.
        Intent intent = new Intent().putExtra("chatCourseInfo", course).putExtra("imGroupName", "g42")
                .putExtra("title", "Algebra");
        CourseChatActivity activity = Robolectric.buildActivity(CourseChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Algebra", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("g42", CourseChatActivity.getGroupId(activity));
        assertEquals("k9", CourseChatActivity.getCourseId(activity));

        activity.findViewById(R.id.btnRight).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The request code is compared as a literal, so it must equal the code the activity passes
        // when it starts the details screen.
        assertEquals(65316, started.requestCode);
        // The screen to show is named by the fragment's class name in the "fragment" extra, and
        // the course travels as a Parcelable under "courseInfo".
        assertEquals(CourseDetailFragment.class.getName(), started.intent.getStringExtra("fragment"));
        assertEquals("g42", ((ChatCourseInfo) started.intent.getParcelableExtra("courseInfo")).getChatid());
    }

    @Test
    public void theTitleMenusClearItemEmptiesTheCourseChatOnceConfirmed() {
        ChatCourseInfo course = new Gson().fromJson("{\"chatid\":\"g43\",\"coursename\":\"Optics\"}", ChatCourseInfo.class);
        // The true argument creates the group conversation if it does not exist, and one sent
        // message is appended so that an empty list afterwards proves the clear step removed
        // something.
        EMClient.getInstance().chatManager().getConversation("g43", EMConversation.EMConversationType.GroupChat, true)
                .appendMessage(EMMessage.createTxtSendMessage("homework due", "g43"));
        ActivityController<CourseChatActivity> controller = Robolectric.buildActivity(CourseChatActivity.class,
                new Intent().putExtra("chatCourseInfo", course).putExtra("imGroupName", "g43")).setup();
        CourseChatActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btnRight).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press opens a PopupWindow, which Robolectric records on the application shadow;
        // its content view holds the menu entries in order, with the clear-chat label first.
        ViewGroup menu = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("清空聊天记录", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        // The clear only runs after the positive button of the confirmation dialog is clicked; the
        // idle after it lets any posted work finish before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EMClient.getInstance().chatManager().getConversation("g43").getAllMessages().isEmpty());
        controller.pause().stop().destroy();
    }
}
