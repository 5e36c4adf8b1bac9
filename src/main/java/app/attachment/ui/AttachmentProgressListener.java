/*
 * Passes seek and progress events on only when they belong to the SubjectAudioPlayer's current
 * session, identified by its start time, where -1 means no session.
 */
package app.attachment.ui;

import app.audio.player.PlayerControls;

public class AttachmentProgressListener implements PlayerControls {
    public final SubjectAudioPlayer manager;

    public AttachmentProgressListener(SubjectAudioPlayer manager) {
        this.manager = manager;
    }

    @Override
    public void seek(long startTime) {
        if (SubjectAudioPlayer.getStartTime(manager) != -1 && startTime == SubjectAudioPlayer.getStartTime(manager)) {
            SubjectAudioPlayer.clearSavedPosition(manager);
        }
    }

    @Override
    public void updateProgress(long startTime, int currentTime, int totalTime) {
        // Events with a zero or negative total duration are dropped, so progress is never computed
        // against an empty length.
        if (SubjectAudioPlayer.getStartTime(manager) != -1 && startTime == SubjectAudioPlayer.getStartTime(manager) && totalTime > 0) {
            SubjectAudioPlayer.updatePlayProgress(manager, currentTime, totalTime);
        }
    }

    @Override
    public int startPlayback(long position, int defaultResId) {
        return SubjectAudioPlayer.resolveStartPosition(manager, defaultResId);
    }
}
