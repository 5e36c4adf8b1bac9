/*
 * Receives one page of topic replies for TopicBodyFragment from Retrofit. On result 1 it stores
 * the page's last value, appends any replies and refreshes the list, then sets the footer from the
 * last-page flag and finishes a pending join refresh. A failed call or any other result leaves the
 * fragment unchanged.
 */
package app.group.listener2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import java.util.List;

import app.common.util.ToastUtils2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyPageCallback implements Callback<TDataList<TopicReply>> {
    public final TopicBodyFragment owner;

    public ReplyPageCallback(TopicBodyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<TDataList<TopicReply>> call, Response<TDataList<TopicReply>> response) {
        TDataList<TopicReply> result = response.body();
        // A null body, which Retrofit gives for non-success HTTP responses, is treated like a
        // non-1 result.
        if (result != null && result.getResult() == 1) {
            TList<TopicReply> data = result.getData();
            int last = data.getLastPage();
            TopicBodyFragment.setLastValue(owner, data.getLastValue());
            List<TopicReply> list = data.getList();
            if (!list.isEmpty()) {
                TopicBodyFragment.getReplies(owner).addAll(list);
                TopicBodyFragment.getListAdapter(owner).notifyDataSetChanged();
                // The reward dialog opens only when this page actually added replies.
                TopicBodyFragment.openRewardDialog(owner);
            }
            // The empty-search toast applies only when the fragment's from value is 14, and only
            // if no replies are loaded even after this page.
            if (TopicBodyFragment.getFrom(owner) == 14 && TopicBodyFragment.getReplies(owner).isEmpty()) {
                ToastUtils2.showText(owner.getActivity(), owner.getString(R.string.topicbody_notopicsearch_text));
            }
            // Scrolling to a target reply runs after the append, so the replies from this page can
            // be reached.
            TopicBodyFragment.scrollToReplyIfNeeded(owner);
            if (last == 0) {//说明还有数据。
                TopicBodyFragment.getFooter(owner).setLoadMoreEnable(true);
                TopicBodyFragment.getFooter(owner).setFooterText("加载更多评论");
            } else {
                // On the last page, load-more is disabled and the footer shows an end marker. The
                // marker is blank when at most one reply is loaded, for example a single reply,
                // and shows the "that's all" text when there are more.
                TopicBodyFragment.getFooter(owner).setLoadMoreEnable(false);
                if (TopicBodyFragment.getReplies(owner).size() <= 1) {
                    TopicBodyFragment.getFooter(owner).showEnd("");
                } else {
                    TopicBodyFragment.getFooter(owner).showEnd(owner.getString(R.string.topiclist_code_thatall));
                }
            }
            // The pending flag is cleared before refreshState, so each flagged join refreshes the
            // list view once.
            if (TopicBodyFragment.isJoinPending(owner)) {
                TopicBodyFragment.setJoinPending(owner, false);
                TopicBodyFragment.getListView(owner).refreshState();
            }
        }
    }

    @Override
    public void onFailure(Call<TDataList<TopicReply>> call, Throwable t) {

    }
}
