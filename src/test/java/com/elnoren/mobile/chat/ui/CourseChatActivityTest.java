/*
 * Drives CourseChatActivity under Robolectric with a course passed as the chatCourseInfo extra,
 * parsed by Gson from JSON so only the listed fields are set. Each test builds and sets up the
 * activity, idles the main looper so posted work runs, then acts on the title bar's right button:
 * a click starts the course details screen for a result, and a long click opens a popup menu whose
 * first item clears the conversation after a confirm dialog. The third test puts a group into the
 * chat SDK's manager and sets the current account by hand, and restores both in finally, since
 * they are process-wide singletons.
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
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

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
        ChatCourseInfo course = new Gson().fromJson(
                "{\"chatid\":\"g42\",\"coursename\":\"Algebra\",\"classid\":\"c7\",\"courseid\":\"k9\"}", ChatCourseInfo.class);
        // As the conversation list opens a course chat.
        Intent intent = new Intent().putExtra("chatCourseInfo", course).putExtra("imGroupName", "g42")
                .putExtra("title", "Algebra");
        CourseChatActivity activity = Robolectric.buildActivity(CourseChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Algebra", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // g42 is both the chatid and the imGroupName extra here, so this checks the value only,
        // not which of the two it was read from; k9 is the courseid field of the JSON.
        assertEquals("g42", CourseChatActivity.getGroupId(activity));
        assertEquals("k9", CourseChatActivity.getCourseId(activity));

        activity.findViewById(R.id.btnRight).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(65316, started.requestCode);
        // The details screen is picked by the fragment extra naming CourseDetailFragment, and the
        // same course travels with it under courseInfo, still carrying chatid g42.
        assertEquals(CourseDetailFragment.class.getName(), started.intent.getStringExtra("fragment"));
        assertEquals("g42", ((ChatCourseInfo) started.intent.getParcelableExtra("courseInfo")).getChatid());
    }

    @Test
    public void theTitleMenusClearItemEmptiesTheCourseChatOnceConfirmed() {
        ChatCourseInfo course = new Gson().fromJson("{\"chatid\":\"g43\",\"coursename\":\"Optics\"}", ChatCourseInfo.class);
        // Creates the g43 group conversation (the true argument asks for creation) and appends one
        // text message, so an empty conversation afterwards shows that the clear step took effect.
        EMClient.getInstance().chatManager().getConversation("g43", EMConversation.EMConversationType.GroupChat, true)
                .appendMessage(EMMessage.createTxtSendMessage("homework due", "g43"));
        ActivityController<CourseChatActivity> controller = Robolectric.buildActivity(CourseChatActivity.class,
                new Intent().putExtra("chatCourseInfo", course).putExtra("imGroupName", "g43")).setup();
        CourseChatActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btnRight).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup window's content view holds the menu items as its children; index 0 is
        // expected to be the clear item carrying this label.
        ViewGroup menu = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("清空聊天记录", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        // Clicking the item only opens a confirm dialog; the positive button does the clearing,
        // and the idle afterwards lets work it posted finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EMClient.getInstance().chatManager().getConversation("g43").getAllMessages().isEmpty());
        controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aMembersAddFriendButtonInTheCourseDetailsOpensTheAddFriendPage() throws Exception {
        Account user = new Account();
        user.setUid("u1");
        AccountManager.getInstance().currentAccount = user;
        EMGroup group = new EMGroup("g44");
        group.setOwner("u1");
        group.setMembers(Arrays.asList("u3"));
        // The group is put straight into the manager's private groups map by reflection, so the
        // details screen finds g44 without a server; the Field is obtained outside the try so
        // finally can remove the entry again.
        Field groups = EMGroupManager.class.getDeclaredField("groups");
        groups.setAccessible(true);
        ((Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager())).put("g44", group);
        ActivityController<CourseChatActivity> chat = null;
        ActivityController<?> details = null;
        try {
            ChatCourseInfo course = new Gson().fromJson("{\"chatid\":\"g44\",\"coursename\":\"Botany\"}", ChatCourseInfo.class);
            chat = Robolectric.buildActivity(CourseChatActivity.class,
                    new Intent().putExtra("chatCourseInfo", course).putExtra("imGroupName", "g44")).setup();
            shadowOf(Looper.getMainLooper()).idle();
            chat.get().findViewById(R.id.btnRight).performClick();
            Intent detailIntent = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
            details = Robolectric.buildActivity(Class.forName(detailIntent.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), detailIntent).setup();
            ListView members = (ListView) details.get().findViewById(R.id.lvGroupCourseUser);
            ListAdapter rows = members.getAdapter();
            // Polls up to 300 times with 50 ms sleeps, about 15 s, until the adapter holds two
            // rows besides headers and footers, one per group member (owner u1 and u3). On timeout
            // it just goes on and the asserts below fail.
            for (int i = 0; i < 300 && rows.getCount() < members.getHeaderViewsCount() + 2 + members.getFooterViewsCount(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The second member row is u3, who is no friend yet: its add button opens the add-friend page.
            ViewGroup row = (ViewGroup) rows.getView(members.getHeaderViewsCount() + 1, null, members);
            TextView addFriend = (TextView) row.findViewById(R.id.tvAddFriend);
            assertEquals("加好友", addFriend.getText().toString());
            addFriend.performClick();
            Intent validate = shadowOf(details.get()).getNextStartedActivityForResult().intent;
            assertEquals(ValidateFriendActivity.class.getName(), validate.getComponent().getClassName());
            assertTrue(validate.getBooleanExtra("add", false));
        } finally {
            if (details != null) {
                details.pause().stop().destroy();
            }
            if (chat != null) {
                chat.pause().stop().destroy();
            }
            ((Map<String, EMGroup>) groups.get(EMClient.getInstance().groupManager())).remove("g44");
            AccountManager.getInstance().currentAccount = null;
        }
    }
}
