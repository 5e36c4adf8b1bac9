/*
 * On a successful paged reply result, stores the last value and appends the page's replies to the
 * topic detail fragment. It then updates the list and footer load-more state from lastPage and
 * passes a non-zero reply id to the adapter. Finally it runs stop-refresh, load-flowers and
 * refresh-after-change in that order, and scrolls to the reply once if requested.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class TopicReplyListObserver implements Observer<TDataList<TopicReply>> {

    public final TopicDetailFragment owner;

    public TopicReplyListObserver(TopicDetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable TDataList<TopicReply> topicReplyTList) {
        // Any result other than 1 returns early, leaving the replies and load state as they were.
        if (topicReplyTList.getResult() != 1) {
            return;
        }
        // 万能分页的处理
        TList<TopicReply> mdata = topicReplyTList.getData();
        TopicDetailFragment.setLastValue(owner, mdata.getLastValue());
        int lastPage = mdata.getLastPage();
        if (mdata.getList().size() > 0) {
            TopicDetailFragment.getReplies(owner).addAll(mdata.getList());
        }

        // A lastPage of 1 passes false as the second load-state argument to both the list and the
        // footer; any other value passes true.
        if (lastPage == 1) {
            TopicDetailFragment.getReplyList(owner).loadMoreFinish(false, false);
            TopicDetailFragment.getLoadMoreFooter(owner).setLoadState(false, false);
        } else {
            TopicDetailFragment.getReplyList(owner).loadMoreFinish(false, true);
            TopicDetailFragment.getLoadMoreFooter(owner).setLoadState(false, true);
        }

        // A reply id of 0 is not passed on, so the adapter keeps whatever reply id it already had.
        if (TopicDetailFragment.getReplyIdOf(owner) != 0) {
            TopicDetailFragment.getAdapter(owner).setReplyId(TopicDetailFragment.getReplyIdOf(owner));
        }
        TopicDetailFragment.runStopRefresh(owner);
        TopicDetailFragment.runLoadUserFlowers(owner);
        TopicDetailFragment.runRefreshAfterChange(owner);
        // showBottomBar works as a one-shot flag: it is cleared before scrolling, so later pages
        // do not scroll to the reply again.
        if (owner.showBottomBar) {
            owner.showBottomBar = false;
            TopicDetailFragment.runScrollToReply(owner);
        }
    }
}
