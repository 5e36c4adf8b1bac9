package app.note.detail;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;

import java.util.Iterator;
import java.util.List;

import app.attachment.ui.AttachmentActionListener;
import app.attachment.ui.VoicePlayer;
import app.common.util.StringUtils3;

/**
 * Jumps a playing voice attachment to the spoken position the user tapped, matched by cid against
 * the player's current play list.
 */
public class VoicePlayListener implements AttachmentActionListener {
    public final NoteDetailPresenter presenter;

    public VoicePlayListener(NoteDetailPresenter noteDetailPresenter) {
        this.presenter = noteDetailPresenter;
    }

    @Override
    public void onAttachmentAction(int i, Attachment attachment, boolean z, int i2, int i3) {
        // Without a host view there is nothing to seek, so the action is ignored.
        if (NoteDetailPresenter.getHost(this.presenter) == null) {
            return;
        }
        List playList = VoicePlayer.getInstance().getPlayList();
        if (playList != null && !playList.isEmpty()) {
            Iterator it = playList.iterator();
            while (it.hasNext()) {
                PlayVoiceAttachment playVoiceAttachment = (PlayVoiceAttachment) it.next();
                Attachment attachment2 = playVoiceAttachment.getAttachment();
                // Only the first attachment with the same cid is looked at.
                if (StringUtils3.isEqual(attachment2.getCid(), attachment.getCid())) {
                    List times = playVoiceAttachment.getTimes();
                    if (times != null && !times.isEmpty()) {
                        for (int i4 = 0; i4 < times.size(); i4++) {
                            // i2 is in milliseconds and the stored times in whole seconds, so 2500
                            // ms compares against 2; the first equal time gives the index to seek
                            // to.
                            if (((Integer) times.get(i4)).intValue() == i2 / 1000) {
                                NoteDetailPresenter.getHost(this.presenter).seekToIndex(attachment2.getCid(), i4);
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
