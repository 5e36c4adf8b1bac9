/*
 * Opens the praise-user screen against an API host that cannot answer, then checks that the failed
 * fetch shows the reload view and leaves the user list empty. The API host is a static setting
 * shared by all tests, so each instance saves it when built and puts it back after the test.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.config.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A praise list that can't be fetched shows its retry area over an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticePraiseUserTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;

    @After
    public void restoreHost() {
        ApiUrls.MOBILE_LEARN_URL = host;
    }

    @Test
    public void aFailedFetchShowsTheRetryArea() throws Exception {
        // Points the API base at a local port the test expects to refuse connections, so the
        // praise list request fails.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:1/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticePraiseUserActivity.class);
        intent.putExtra("noticeId", 12);
        intent.putExtra("praiseCount", 3);
        NoticePraiseUserActivity activity = Robolectric.buildActivity(NoticePraiseUserActivity.class, intent).setup().get();
        // Polls at most 750 times with 20 ms sleeps, about 15 s, and idles the main looper each
        // round so the failure posted back from the request reaches the views; the loop ends early
        // once the reload view shows.
        for (int i = 0; i < 750 && activity.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, activity.reloadView.getVisibility());
        // The adapter stays at zero rows even though the intent says praiseCount is 3, so that
        // extra does not fill the list.
        assertEquals(0, activity.userAdapter.getCount());
    }
}
