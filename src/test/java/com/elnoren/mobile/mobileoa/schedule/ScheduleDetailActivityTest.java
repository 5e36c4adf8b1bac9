/*
 * Robolectric tests that open ScheduleDetailActivity with attachment JSON and click the first
 * attachment view. The JSON arrives either as an attContent extra with typeFrom 1, or inside a
 * ScheduleInfo sent as cardInfo with typeFrom -2. Chat-message attachments must end in the
 * message_not_exist toast. A cloud-file attachment must start CloudDetailsActivity, whose window
 * the helper shows searches for the file name. The controllers are fields so that tearDown can end
 * their lifecycles.
 */
package com.elnoren.mobile.mobileoa.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailActivityTest {
    private ActivityController<ScheduleDetailActivity> controller;
    /**
     * Set only by the cloud-file case; the other cases leave it null, which tearDown checks for.
     */
    private ActivityController<CloudDetailsActivity> details;

    @After
    public void tearDown() {
        // Every test assigns controller, so it is destroyed without a null check.
        controller.pause().stop().destroy();
        if (details != null) {
            details.pause().stop().destroy();
        }
    }

    @Test
    public void aChatMessagesCardLooksForItsMessageInTheChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class)
                .putExtra("typeFrom", 1)
                .putExtra("attContent", "{\"attachmentType\":42,\"att_chat_message\":{\"conversationId\":\"c1\",\"messageId\":\"m1\"}}");
        controller = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup();
        ViewGroup attachments = (ViewGroup) controller.get().findViewById(R.id.schedule_attachments);

        // The first child of schedule_attachments is the card of the only attachment.
        attachments.getChildAt(0).performClick();

        // The conversation is not on this device, so the screen says the message is gone.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSharedScheduleCardOfAChatMessageLooksForItsMessageToo() {
        ScheduleInfo card = new ScheduleInfo();
        card.setTitle("开会");
        card.setAttContent("{\"attachmentType\":42,\"att_chat_message\":{\"conversationId\":\"c2\",\"messageId\":\"m2\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class)
                .putExtra("typeFrom", -2)
                .putExtra("cardInfo", card);
        controller = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup();
        ViewGroup attachments = (ViewGroup) controller.get().findViewById(R.id.schedule_attachments);

        attachments.getChildAt(0).performClick();

        // The card path must end in the same toast as the direct attachment.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSharedScheduleCardOfACloudFileOpensTheFilesDetails() {
        ScheduleInfo card = new ScheduleInfo();
        card.setTitle("备课");
        // The JSON holds a type number and a cloud-file object with the file's name, size and
        // suffix.
        card.setAttContent("{\"attachmentType\":18,\"att_dalnetia\":{\"name\":\"plan.pdf\",\"size\":\"2 MB\",\"suffix\":\"pdf\"}}");
        // The intent ScheduleNavigator.openCardDetail sends for a shared schedule card.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class)
                .putExtra("typeFrom", -2)
                .putExtra("cardInfo", card);
        controller = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup();
        ViewGroup attachments = (ViewGroup) controller.get().findViewById(R.id.schedule_attachments);

        attachments.getChildAt(0).performClick();

        // The started intent is used to build the details screen, which is kept in details so that
        // tearDown destroys it.
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        details = Robolectric.buildActivity(CloudDetailsActivity.class, opened).setup();
        assertTrue(shows(details.get().getWindow().getDecorView(), "plan.pdf"));
    }

    /**
     * Searches the view tree depth first and returns true at the first TextView whose whole text
     * equals the given text; a view that is not a ViewGroup ends the loop at once because the
     * instanceof test fails.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
