/*
 * Maps the reply menu popup's actions onto NoticeReceiverFragment: reply selects recipients, relay
 * starts a reply notice, save-all loads the notice personnel, and cancel does nothing.
 */
package app.notice.ui;

import app.notice.listeners.ReplyMenuPopup;

public class SpeakerPanelCallback implements ReplyMenuPopup.ReplyMenuListener {
    public final NoticeReceiverFragment fragment;

    public SpeakerPanelCallback(NoticeReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReply() {
        NoticeReceiverFragment.selectRecipients(this.fragment);
    }

    @Override
    public void onRelay() {
        NoticeReceiverFragment.startReplyNotice(this.fragment);
    }

    @Override
    public void onSaveAll() {
        NoticeReceiverFragment.loadNoticePersonnel(this.fragment);
    }

    @Override
    public void onCancel() {
    }
}
