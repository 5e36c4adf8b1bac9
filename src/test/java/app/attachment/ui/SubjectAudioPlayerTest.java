/*
 * Checks that SubjectAudioPlayer, through AudioPlaybackManager, resumes a voice attachment from
 * the position last reported for it. The test resets the tracker and manager singletons and queues
 * one voice attachment. It then runs the bound-service step by hand, feeds a progress update and
 * asks the manager's position provider where playback should start.
 */
package app.attachment.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.activity.ActivityTracker;
import app.audio.player.AudioPlaybackManager;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVoice;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubjectAudioPlayerTest {

    @Test
    public void aVoiceStartsAgainWhereItWasLeft() {
        Context context = RuntimeEnvironment.getApplication();
        // The tracker and the manager are singletons: bind them to this test's application.
        ActivityTracker.instance = null;
        ActivityTracker.init(RuntimeEnvironment.getApplication(), null);
        // Cleared so the manager used below is created during this test rather than kept from an
        // earlier one.
        AudioPlaybackManager.instance = null;
        AttVoice voice = new AttVoice();
        voice.setObjectId("voice-1");
        voice.setFileTitle("课堂录音");
        voice.setVoiceLength(60);
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(26);
        attachment.setAtt_voice(voice);
        SubjectAudioPlayer player = SubjectAudioPlayer.getInstance();
        SubjectAudioPlayer.playList(player, context, Arrays.asList(attachment), 0, null);
        // what the player's callback runs once the playback service is bound
        SubjectAudioPlayer.playAudioList(player);
        AudioPlaybackManager manager = AudioPlaybackManager.getInstance();
        // Progress is stored and read under this source id, so the same value is passed to both
        // calls below.
        long sourceId = AudioPlaybackManager.getSourceId(manager);

        // the manager reports the voice playing, then 5 s played of voice 0
        AudioPlaybackManager.getProgressListener(manager).onInit(context, 1);
        AudioPlaybackManager.getPositionProvider(manager).updateProgress(sourceId, 0, 5000);

        // Reading back for the same source and voice 0 must return the 5000 ms that was stored.
        assertEquals(5000, AudioPlaybackManager.getPositionProvider(manager).startPlayback(sourceId, 0));
    }
}
