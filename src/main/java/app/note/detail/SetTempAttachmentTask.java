package app.note.detail;

import app.voice.VoiceRecorder;

/**
 * Stores the voice recorder's current recording as the panel note's temporary attachment.
 */
public class SetTempAttachmentTask implements Runnable {
    public final NoteEditFragment fragment;

    public SetTempAttachmentTask(NoteEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NoteEditFragment.getNoteForPanel(fragment).setTempAttachment(VoiceRecorder.getInstance().buildAttachment());
    }
}
