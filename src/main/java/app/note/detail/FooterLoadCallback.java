/*
 * Forwards the list footer's reload request to the reply fragment, which reloads its page.
 */
package app.note.detail;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class FooterLoadCallback implements ViewTopicListFooter.OnFooterReloadListener {
    public final ReplyMeFragment owner;

    public FooterLoadCallback(ReplyMeFragment replyMeFragment) {
        this.owner = replyMeFragment;
    }

    @Override
    public void onFooterReload() {
        ReplyMeFragment.reloadPage(this.owner);
    }
}
