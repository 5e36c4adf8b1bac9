/*
 * Opens the attachment video screen with an attachment passed as a Parcelable. It then feeds the
 * play-URL callback a plain, an HD and an SD address. The player must take the HD address, and the
 * current video must take the attachment's file title. A play failure reported through the event
 * listener must then move the same player to the SD address. Both callbacks are built on this
 * activity, so they act on its player.
 */
package com.elnoren.mobile.player.attachment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.video.attachment.PlayUrlCallbackImpl;
import app.video.attachment.PlayerEventListener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttachmentVideoActivityTest {

    @Test
    public void playsTheHdAddressAndFallsBackToSdOnFailure() {
        AttVideo video = new AttVideo();
        video.setFileTitle("lesson.mp4");
        Attachment attachment = new Attachment();
        attachment.setAtt_video(video);
        Intent intent = new Intent(RuntimeEnvironment.application, AttachmentVideoActivity.class);
        // The cast selects the Parcelable overload of putExtra for the videoAttachment key.
        intent.putExtra("videoAttachment", (android.os.Parcelable) attachment);
        AttachmentVideoActivity activity = Robolectric.buildActivity(AttachmentVideoActivity.class, intent).setup().get();

        // The first address is the plain one, and the next assertion shows it is not the one
        // played when an HD address is given.
        new PlayUrlCallbackImpl(activity).onPlayUrlReady("http://localhost/v.mp4", video,
                "http://localhost/hd.mp4", "http://localhost/sd.mp4");
        assertEquals("http://localhost/hd.mp4", AttachmentVideoActivity.getVideoPlayer(activity).url);
        assertEquals("lesson.mp4", AttachmentVideoActivity.getCurrentVideo(activity).getName());

        // The failure text is not checked; only the switch from the HD address to the SD address
        // is.
        new PlayerEventListener(activity).onPlayFailed("error");
        assertEquals("http://localhost/sd.mp4", AttachmentVideoActivity.getVideoPlayer(activity).url);
    }
}
