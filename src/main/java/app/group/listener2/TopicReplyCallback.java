/*
 * Handles the reply list's delete callback by toggling the reply's top state through a loader of
 * the detail fragment. Fast repeated clicks are dropped, and the URL is built from the current
 * account uid and the reply id.
 */
package app.group.listener2;

import android.os.Bundle;

import app.api.urls.ApiUrls;
import app.group.reply.ReplyAdapter;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.study.account.AccountManager;

public class TopicReplyCallback implements ReplyAdapter.DeleteListener {
    public final TopicDetailFragment topicDetailFragment;

    public TopicReplyCallback(TopicDetailFragment topicDetailFragment) {
        this.topicDetailFragment = topicDetailFragment;
    }

    @Override
    public void onDelete(final TopicReply reply) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // loader 13 sets or cancels the reply's top state
        TopicDetailFragment.getFragmentLoaderManager(topicDetailFragment).destroyLoader(13);
        Bundle args = new Bundle();
        // A reply with top 1 gets flag 0 to cancel it; any other value gets flag 1 to set it.
        if (reply.getTop() == 1) {
            args.putString("url", ApiUrls.replySetTopUrl(AccountManager.getInstance().getCurrentAccount().getUid(), reply.getId(), 0));
        } else {
            args.putString("url", ApiUrls.replySetTopUrl(AccountManager.getInstance().getCurrentAccount().getUid(), reply.getId(), 1));
        }
        // The reply is stored as the edit reply before the loader starts.
        TopicDetailFragment.setEditReply(topicDetailFragment, reply);
        TopicDetailFragment.getFragmentLoaderManager(topicDetailFragment).initLoader(13, args, topicDetailFragment.new ReplyTopLoaderCallbacks(reply));
    }
}
