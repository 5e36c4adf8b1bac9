/*
 * Seeks the presenter's host to a time marker when an attachment action reports a playback offset.
 * It looks up the attachment by cid in the shared VoicePlayer play list, compares the offset
 * against that entry's stored times, and passes the index of the matching time to the host's
 * seekToIndex. Nothing happens when the presenter has no host, the list is empty, no cid matches,
 * or no time matches.
 */
package app.note.detail;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;

import java.util.Iterator;
import java.util.List;

import app.attachment.ui.AttachmentActionListener;
import app.attachment.ui.VoicePlayer;
import app.common.util.StringUtils3;

public class VoicePlayListener implements AttachmentActionListener {
    public final NoteDetailPresenter presenter;

    public VoicePlayListener(NoteDetailPresenter noteDetailPresenter) {
        this.presenter = noteDetailPresenter;
    }

    @Override
    public void onAttachmentAction(int i, Attachment attachment, boolean z, int offsetMs, int i3) {
        // Without a host there is nothing to seek, so the action is dropped.
        if (NoteDetailPresenter.getHost(this.presenter) == null) {
            return;
        }
        List playList = VoicePlayer.getInstance().getPlayList();
        // A null or empty play list leaves nothing to match against.
        if (playList != null && !playList.isEmpty()) {
            Iterator it = playList.iterator();
            while (it.hasNext()) {
                PlayVoiceAttachment playVoiceAttachment = (PlayVoiceAttachment) it.next();
                Attachment playingAttachment = playVoiceAttachment.getAttachment();
                // Only the first attachment with the same cid is looked at.
                if (StringUtils3.isEqual(playingAttachment.getCid(), attachment.getCid())) {
                    List times = playVoiceAttachment.getTimes();
                    // A matching entry with no times ends the search without seeking.
                    if (times != null && !times.isEmpty()) {
                        for (int index = 0; index < times.size(); index++) {
                            // offsetMs is in milliseconds and the stored times in whole seconds, so 2500
                            // ms compares against 2; the first equal time gives the index to seek
                            // to.
                            if (((Integer) times.get(index)).intValue() == offsetMs / 1000) {
                                NoteDetailPresenter.getHost(this.presenter).seekToIndex(playingAttachment.getCid(), index);
                                return;
                            }
                        }
                    }
                    return;
                }
            }
        }
    }
}
