/*
 * Turns a click on the reply list footer into a reply load in the detail fragment.
 */
package app.note.detail;

import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;

public class ReplyFooterCallback implements ViewTopicReplyListFooter.FooterCallback {
    public final NoteDetailFragment host;

    public ReplyFooterCallback(NoteDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onFooterClick() {
        NoteDetailFragment.callLoadReplies(host);
    }
}
