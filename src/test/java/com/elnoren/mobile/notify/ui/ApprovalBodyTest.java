/*
 * Opens an approval notice through NoticeOpener from a bare host activity. It replays the recorded
 * intent into ApprovalBodyActivity and checks that the container holds a ReplyListFragment whose
 * adapter is an ApprovalNoticeAdapter.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import app.notice.ui.ApprovalNoticeAdapter;
import app.notice.ui.ReplyListFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;

import notice.manager.NoticeOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An approval opened from a notice list shows its replies with the approval rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalBodyTest {

    @Test
    public void anApprovalShowsTheApprovalReplyList() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeInfo notice = new NoticeInfo();
        notice.setId(31);
        notice.setSourceType(4001);
        NoticeOpener.open(notice, list, 1);
        // The host is a plain Activity, so the intent it recorded is the only link to the body,
        // carrying whatever NoticeOpener built for this id and source type.
        Intent intent = shadowOf(list).getNextStartedActivity();

        ApprovalBodyActivity activity = Robolectric.buildActivity(ApprovalBodyActivity.class, intent).setup().get();
        // Draining the main looper lets posted fragment transactions commit before the container
        // is queried.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment instanceof ReplyListFragment);
        assertTrue(((ReplyListFragment) fragment).noticeAdapter instanceof ApprovalNoticeAdapter);
    }
}
