package com.elnoren.mobile.mobileoa.schedule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.elnoren.mobile.R;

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

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aChatMessagesCardLooksForItsMessageInTheChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class)
                .putExtra("typeFrom", 1)
                .putExtra("attContent", "{\"attachmentType\":42,\"att_chat_message\":{\"conversationId\":\"c1\",\"messageId\":\"m1\"}}");
        controller = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup();
        ViewGroup attachments = (ViewGroup) controller.get().findViewById(R.id.schedule_attachments);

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

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_not_exist), ShadowToast.getTextOfLatestToast());
    }
}
