/*
 * Runnable posted by VoicePlayer that replaces the voice playlist and starts playback hosted by an
 * Activity. It refills the owner's shared playList with the given attachments. It then unwraps
 * each one to its Attachment and passes that list, the start index and ranges to
 * SubjectAudioPlayer.
 */
package app.attachment.ui;

import android.app.Activity;

import com.elnoren.library.log.CLog;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;

import java.util.ArrayList;
import java.util.List;

public class ActivityVoicePlayTask implements Runnable {

    public final VoicePlayer owner;
    public final List<PlayVoiceAttachment> attachments;
    public final Activity activity;
    public final int index;
    public final int[][] ranges;

    public ActivityVoicePlayTask(VoicePlayer owner, List<PlayVoiceAttachment> attachments,
                                 Activity activity, int index, int[][] ranges) {
        this.owner = owner;
        this.attachments = attachments;
        this.activity = activity;
        this.index = index;
        this.ranges = ranges;
    }

    @Override
    public void run() {
        CLog.log("Thread play : " + Thread.currentThread().getName());
        // The list is cleared even when attachments is null, so a null argument leaves the shared
        // playlist empty and starts nothing.
        owner.playList.clear();
        if (attachments != null) {
            owner.playList.addAll(attachments);
        }
        if (attachments != null && !attachments.isEmpty()) {
            List<Attachment> list = new ArrayList<>();
            for (PlayVoiceAttachment voiceAttachment : attachments) {
                list.add(voiceAttachment.getAttachment());
            }
            SubjectAudioPlayer.getInstance().playList(activity, list, index, ranges);
        }
    }
}
