/*
 * Relays playback reports for the current session to each AttachmentActionListener on the
 * SubjectAudioPlayer, together with the attachment at the reported index.
 */
package app.attachment.ui;

import com.elnoren.mobile.attachment.Attachment;

import app.audio.player.ProgressReporter;

import java.util.Set;

public class AttachmentStateListener implements ProgressReporter {
    public final SubjectAudioPlayer manager;

    public AttachmentStateListener(SubjectAudioPlayer manager) {
        this.manager = manager;
    }

    @Override
    public void report(long startTime, int index, boolean playing, int currentTime, int totalTime) {
        // Reports carrying another session's start time, or an index at or past the list size, are
        // dropped.
        if (startTime != SubjectAudioPlayer.getStartTime(manager) || index >= SubjectAudioPlayer.getAttachments(manager).size()) {
            return;
        }
        for (AttachmentActionListener listener : SubjectAudioPlayer.getListeners(manager)) {
            // Each listener call is caught on its own, so a throwing listener is logged and the
            // remaining listeners still run.
            try {
                listener.onAttachmentAction(
                        index,
                        SubjectAudioPlayer.getAttachments(manager).get(index),
                        playing,
                        currentTime,
                        totalTime
                );
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
