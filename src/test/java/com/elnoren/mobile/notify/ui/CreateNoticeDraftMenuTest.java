/*
 * Types a title into a fresh CreateNoticeActivity2, presses back, takes the latest popup as a
 * CreateDraftMenuPopup and taps its save button. The draft comes back as a NoticeInfo under
 * "noticeInfo" in the result intent. The result code stays RESULT_CANCELED and the activity
 * finishes.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import app.notice.listeners.CreateDraftMenuPopup;

import com.elnoren.mobile.notify.NoticeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Leaving a notice with a title written asks about the draft; saving it hands the draft back.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNoticeDraftMenuTest {

    @Test
    public void backWithATitleOffersToSaveTheDraft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class);
        CreateNoticeActivity2 activity = Robolectric.buildActivity(CreateNoticeActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.titleEdit.setText("Sports day");

        activity.onBackPressed();
        // Draining the looper before asking the application shadow for its latest popup means a
        // popup shown from posted work is counted too.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof CreateDraftMenuPopup);
        ((CreateDraftMenuPopup) popup).saveDraftButton.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        NoticeInfo draft = shadowOf(activity).getResultIntent().getParcelableExtra("noticeInfo");
        assertEquals("Sports day", draft.getTitle());
    }
}
