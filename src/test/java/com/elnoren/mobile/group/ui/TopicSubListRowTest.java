/*
 * Drives rows of TopicListFragment2 inside a plain FragmentActivity and checks what their click
 * and long-click listeners start or show. Each test calls open() to build the host activity and
 * showList() to install a logged-in account and attach the fragment for a group with the given
 * GroupAuth. It then appends one model object to the fragment's list and renders it through
 * lastRow(). Results are read from Robolectric shadows: the next started intent, or the latest
 * popup window. The AccountManager singleton outlives each test, so logOut() clears it afterwards.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.study.main.group.topic.TopicListFragment2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The group topic list's rows: the last replier's name opens his profile (TopicAuthorClickListener),
 * a folder long pressed opens its editor (FolderLongClickListener), and an attachment long pressed
 * shows that attachment's menu (TopicAttachmentListener).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSubListRowTest {

    /**
     * Set by open(). Every test must call open() first, because logOut() uses this field without a
     * null check.
     */
    private ActivityController<FragmentActivity> controller;

    @After
    public void logOut() {
        // The activity is taken down in lifecycle order. The current account is then reset so the
        // next test does not start logged in as 1001.
        controller.pause().stop().destroy();
        AccountManager.getInstance().currentAccount = null;
    }

    private FragmentActivity open() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        return controller.get();
    }

    /**
     * The account is installed before the fragment is committed, so anything the fragment reads
     * while attaching already sees a logged-in user.
     */
    private TopicListFragment2 showList(FragmentActivity activity, GroupAuth auth) {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance().currentAccount = account;
        Group group = new Group();
        group.setId("g1");
        group.setGroupAuth(auth);
        Bundle args = new Bundle();
        // The group reaches the fragment only as the Parcelable argument under the key "group".
        args.putParcelable("group", group);
        TopicListFragment2 fragment = new TopicListFragment2();
        fragment.setArguments(args);
        // commitNow runs the transaction synchronously, so the fragment is attached to the
        // activity's content frame before showList returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Notifies the adapter and drains the main looper so posted work has run. It then asks the
     * adapter for the view at the last position with a null convertView, which forces a freshly
     * built row. The tests rely on the item they just appended landing at that final position.
     */
    private View lastRow(TopicListFragment2 fragment) {
        fragment.topicAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        int position = fragment.topicAdapter.getCount() - 1;
        return fragment.topicAdapter.getView(position, null, TopicListFragment2.getTopicListView(fragment));
    }

    @Test
    public void lastReplierOpensHisProfile() {
        FragmentActivity activity = open();
        TopicListFragment2 fragment = showList(activity, new GroupAuth());
        Topic topic = new Topic();
        topic.setId(79L);
        topic.setContent("Field trip");
        // The replier's puid is 3003, not the account's 2002. The assertion below therefore proves
        // that the profile intent was taken from the last reply, not from the logged-in user.
        topic.setLastReply(new Gson().fromJson("{\"uid\":5,\"puid\":\"3003\",\"name\":\"Li\",\"content\":\"ok\"}",
                LastReply.class));
        fragment.topics.add(topic);

        View row = lastRow(fragment);
        row.findViewById(R.id.tvLastReplier).performClick();

        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3003", profile.getStringExtra("puid"));
    }

    @Test
    public void folderLongPressOpensItsEditor() {
        FragmentActivity activity = open();
        // The GroupAuth is parsed from JSON with modifyTopicFolder set to 1. A default GroupAuth
        // is used in the other tests.
        TopicListFragment2 fragment = showList(activity,
                new Gson().fromJson("{\"modifyTopicFolder\":1}", GroupAuth.class));
        TopicFolder folder = new TopicFolder();
        folder.setName("Homework");
        fragment.folders.add(folder);

        View row = lastRow(fragment);
        row.findViewById(R.id.content_view).performLongClick();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicCreateFolderActivity.class.getName(), editor.getComponent().getClassName());
        // The folder is compared by name rather than identity, so the check holds whether or not
        // the extra was copied.
        assertEquals("Homework", ((TopicFolder) editor.getParcelableExtra("folder")).getName());
    }

    @Test
    public void attachmentLongPressShowsItsMenu() {
        FragmentActivity activity = open();
        TopicListFragment2 fragment = showList(activity, new GroupAuth());
        // Gives the fragment a non-null OperationAuth before the attachment row is built.
        fragment.operationAuth = new OperationAuth();
        Topic topic = new Topic();
        topic.setId(80L);
        topic.setContent("Slides");
        // An empty image list rather than null, so the row has content images to read even though
        // there are none.
        topic.setContent_imgs(new ArrayList<>());
        Attachment attachment = new Gson().fromJson("{\"attachmentType\":1,\"att_topic\":{\"title\":\"Week 3\"}}",
                Attachment.class);
        ArrayList<Attachment> attachments = new ArrayList<>();
        attachments.add(attachment);
        topic.setAttachment(attachments);
        fragment.topics.add(topic);

        View row = lastRow(fragment);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(row);
        shadowOf(Looper.getMainLooper()).idle();
        AttachmentViewLayout layout = (AttachmentViewLayout) row.findViewById(R.id.viewAttachment);
        // The layout holds one child per attachment, so child 0 is the single "Week 3" attachment.
        layout.getChildAt(0).performLongClick();

        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        ViewGroup items = (ViewGroup) menu.getContentView().findViewById(R.id.llItems);
        TextView first = (TextView) items.getChildAt(0).findViewById(R.id.btn1);
        // The menu's first entry must be the forward action.
        assertEquals(activity.getString(R.string.grouplist_forward), first.getText().toString());
    }
}
