package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.activity.FragmentLauncher;
import app.chat.group2.GroupManageFragment;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ui.SelPersonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The group header's rows on the group chat detail page open the group's pages. */
@RunWith(RobolectricTestRunner.class)
public class ConversationGroupDetailActivityTest {

    private ActivityController<ConversationGroupDetailActivity> controller;
    private ConversationGroupDetailActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(ConversationGroupDetailActivity.class,
                new Intent().putExtra("imGroupName", "g41")).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theHeaderRowsOpenAddMemberSearchAndGroupManage() {
        activity.groupHeader.findViewById(R.id.rlAddMember).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelPersonActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals("g41", picker.intent.getStringExtra("imGroupId"));

        activity.groupHeader.findViewById(R.id.searchBar).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchImGroupMemberActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("g41", search.getStringExtra("imGroupId"));

        activity.groupHeader.findViewById(R.id.tvGroupManage).performClick();
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupManageFragment.class.getName(), manage.getStringExtra(FragmentLauncher.EXTRA_FRAGMENT));
        assertEquals("g41", manage.getStringExtra("imGroupId"));
    }
}
