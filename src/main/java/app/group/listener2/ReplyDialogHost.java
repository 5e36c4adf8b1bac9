/*
 * Turns an attachment action into a seek in the topic detail's JavaScript bridge. It finds the
 * shared voice player's playlist entry whose attachment has the same cid as the given one. It then
 * converts the offset from milliseconds to whole seconds and seeks to the index of the first time
 * mark equal to that second. Without a bridge, a non-empty playlist, a matching entry or an equal
 * mark, nothing happens.
 */
package app.group.listener2;

import app.attachment.ui.AttachmentActionListener;
import app.attachment.ui.VoicePlayer;
import app.common.util.StringUtils3;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;

import java.util.Iterator;
import java.util.List;

public class ReplyDialogHost implements AttachmentActionListener {
    public final TopicDetailFragment fragment;

    public ReplyDialogHost(TopicDetailFragment topicDetailFragment) {
        this.fragment = topicDetailFragment;
    }

    @Override // app.attachment.ui.AttachmentActionListener
    public void onAttachmentAction(int actionId, Attachment attachment, boolean start, int offsetMs, int attachmentIndex) {
        if (TopicDetailFragment.getJsBridge(this.fragment) != null) {
            List<PlayVoiceAttachment> vps = VoicePlayer.getInstance().getPlayList();
            if (vps != null && !vps.isEmpty()) {
                Iterator it = vps.iterator();
                while (true) {
                    if (it.hasNext()) {
                        PlayVoiceAttachment vp = (PlayVoiceAttachment) it.next();
                        Attachment voice = vp.getAttachment();
                        if (StringUtils3.isEqual(voice.getCid(), attachment.getCid())) {
                            List<Integer> postions = vp.getTimes();
                            if (postions != null && !postions.isEmpty()) {
                                // Integer division truncates, so 12500 ms gives 12 and 999 ms
                                // gives 0. The match must be exact, so a mark at 13 is not found
                                // for 12500 ms.
                                int off = offsetMs / 1000;
                                int i = 0;
                                while (true) {
                                    if (i >= postions.size()) {
                                        break;
                                    } else if (postions.get(i).intValue() == off) {
                                        // The seek uses the mark's position in the time list, not
                                        // the second itself: with marks [0, 5, 12] and an offset
                                        // of 12000 ms it seeks to index 2.
                                        TopicDetailFragment.getJsBridge(this.fragment).seekToIndex(voice.getCid(), i);
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                            }
                            // only the first voice with a matching cid is considered
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
