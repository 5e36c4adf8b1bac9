/*
 * Reply data callback for TopicDetailFragment. Status clicks open the order menu, score clicks
 * open the score dialog, and reload requests start a new reply load; close does nothing.
 */
package app.group.listener2;

import android.view.View;

import app.group.reply.ReplyData;

public class ViewCallback implements ReplyData {

    public final TopicDetailFragment owner;

    public ViewCallback(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusClick(int statusType) {
        // The status type is not used, so every status click opens the same order menu.
        TopicDetailFragment.runShowOrderMenu(owner);
    }

    @Override
    public void onReload() {
        // The from type is set to 0 before the reload starts, so the reload runs with that type.
        TopicDetailFragment.setFromType(owner, 0);
        TopicDetailFragment.runReloadReplies(owner);
        // Hides the footer while replies reload.
        TopicDetailFragment.getAdapter(owner).setFooterVisibility(View.GONE);
    }

    @Override
    public void onScoreClick() {
        TopicDetailFragment.runShowScoreDialog(owner);
    }

    @Override
    public void onClose() {
        // do nothing
    }
}
