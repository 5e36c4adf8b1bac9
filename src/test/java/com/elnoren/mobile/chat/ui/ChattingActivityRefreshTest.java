/*
 * Checks that pulling the one-to-one chat's message list (opened for u7) puts it into its
 * refreshing state, and that the refresh later ends without further input.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fanzhou.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChattingActivityRefreshTest {

    @Test
    public void pullingTheMessageListReloadsItAndHidesTheRefreshHeader() throws Exception {
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class,
                new Intent().putExtra("imUsername", "u7")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        PullToRefreshListView.refreshList(activity.chatListView);
        assertTrue(activity.chatListView.isRefreshing());

        // The refresh ends asynchronously, so poll: at most 150 rounds of a 100 ms sleep followed
        // by a main-looper drain, about 15 seconds, stopping as soon as refreshing is false.
        for (int i = 0; i < 150 && activity.chatListView.isRefreshing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.chatListView.isRefreshing());
    }
}
