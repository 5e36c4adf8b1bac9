/*
 * Builds a live-course card from a chat attachment whose course has a stream but no live params
 * and a live status of 1. It hosts the card in a bare activity, taps it, and checks that
 * `LaunchLiveActivity` is started and the card's progress view ends hidden.
 */
package com.elnoren.mobile.chat.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.live.LaunchLiveActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttachmentViewLiveTest {

    @Test
    public void aLiveCardWithoutLiveParamsOpensTheLiveOnTap() {
        // A plain activity is enough as a host. Its shadow records the intent the card starts
        // through its context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A live course card as a chat message carries it: no live params, the live going on.
        AttChatCourse course = new Gson().fromJson("{\"type\":4,\"title\":\"物理直播\","
                + "\"description\":{\"streamName\":\"s1\"},\"liveStatus\":{\"livestatus\":1}}", AttChatCourse.class);
        Attachment attachment = new Attachment();
        // The attachment type 15 is paired with the course set just below.
        attachment.setAttachmentType(15);
        attachment.setAtt_chat_course(course);
        AttachmentViewLive card = new AttachmentViewLive(activity);
        activity.setContentView(card);
        // The attachment is set before `bind()`, which reads it to fill the card.
        card.setAttachment(attachment);
        card.bind();

        card.performClick();
        // Runs whatever the tap posted, so the start of the activity and the progress change have
        // happened.
        shadowOf(Looper.getMainLooper()).idle();

        // The card's context is the host activity, so the started intent is recorded on that
        // activity's shadow.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchLiveActivity.class.getName(), started.getComponent().getClassName());
        // The progress view must be gone after the launch, so the card does not stay in its
        // loading state.
        assertEquals(View.GONE, card.progressView.getVisibility());
    }
}
