/*
 * Hosts TopicListFragment2 in a bare FragmentActivity, puts a topic or folder straight into the
 * fragment's lists, and asks topicAdapter for a row to click. The pinned topic goes into
 * allTopics2, the ordinary topic into topics, and the folder into folders. After each change,
 * notifyDataSetChanged and a main-looper idle update the adapter before getView is called.
 * Accounts are set directly on AccountManager.currentAccount, not through switchAccount, so @After
 * only clears that field.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.study.main.group.topic.TopicListFragment2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on a pinned topic of a group's topic list opens that topic's body; a tap on an ordinary
 * topic's text (TopicSubItemAltClickListener) opens its body too, and a tap on a folder's icon
 * (FolderActionClickListener) slides its edit, move and delete buttons out.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSubListAdapterTest {

    @After
    public void logOut() {
        // Nothing was written to AccountStorage here, so clearing the in-memory account is enough.
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void pinnedTopicOpensItsBody() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance().currentAccount = account;
        Group group = new Group();
        group.setId("g1");
        group.setName("Maths");
        TopicFolder folder = new TopicFolder();
        folder.setName("Homework");
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        args.putParcelable("folder", folder);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicListFragment2 fragment = new TopicListFragment2();
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its adapter and views exist before the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Topic topic = new Topic();
        topic.setId(77L);
        topic.setTitle("Exam dates");
        // setTop(1) marks the topic pinned, and it is added to allTopics2 rather than topics.
        topic.setTop(1);
        fragment.allTopics2.add(topic);
        fragment.topicAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        // A null convertView makes the adapter build a fresh row, independent of what the list has
        // laid out.
        View row = fragment.topicAdapter.getView(0, null, TopicListFragment2.getTopicListView(fragment));
        // For the pinned topic the whole row is clicked; the ordinary topic below is opened by
        // clicking its text.
        row.performClick();

        Intent body = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicBodyActivity.class.getName(), body.getComponent().getClassName());
        // The topic travels as a parcel under "topic" inside the "args" bundle; id 77 is the one
        // set above.
        Topic opened = body.getBundleExtra("args").getParcelable("topic");
        assertEquals(77L, opened.getId());
    }

    /** The group's topic list shown for a member, with the group's own permissions. */
    private TopicListFragment2 showList(FragmentActivity activity) {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance().currentAccount = account;
        Group group = new Group();
        group.setId("g1");
        // Unlike the pinned-topic test, the group here carries a GroupAuth built with its default
        // values.
        group.setGroupAuth(new GroupAuth());
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        TopicListFragment2 fragment = new TopicListFragment2();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void topicTextTapOpensItsBody() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicListFragment2 fragment = showList(activity);
        Topic topic = new Topic();
        topic.setId(78L);
        topic.setContent("Field trip");
        fragment.topics.add(topic);
        fragment.topicAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        // The new topic sits after any rows the adapter lists first, so counting back from
        // getCount() finds it.
        int position = fragment.topicAdapter.getCount() - 1;
        View row = fragment.topicAdapter.getView(position, null, TopicListFragment2.getTopicListView(fragment));
        // Only tvContent is clicked, not the row, so opening the body must come from the text
        // view's own listener.
        row.findViewById(com.elnoren.mobile.R.id.tvContent).performClick();

        Intent body = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicBodyActivity.class.getName(), body.getComponent().getClassName());
        Topic opened = body.getBundleExtra("args").getParcelable("topic");
        assertEquals(78L, opened.getId());
    }

    @Test
    public void folderIconTapSlidesItsButtonsOut() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicListFragment2 fragment = showList(activity);
        TopicFolder folder = new TopicFolder();
        folder.setName("Homework");
        fragment.folders.add(folder);
        fragment.topicAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        int position = fragment.topicAdapter.getCount() - 1;
        // The cast shows that folder rows are TopicFolderListItem views.
        TopicFolderListItem row = (TopicFolderListItem) fragment.topicAdapter.getView(position, null,
                TopicListFragment2.getTopicListView(fragment));
        row.findViewById(com.elnoren.mobile.R.id.iv_folder).performClick();

        // isOpen is true right after the click with no looper idle, so the state changes as soon
        // as the icon is tapped.
        assertTrue(row.isOpen());
    }
}
