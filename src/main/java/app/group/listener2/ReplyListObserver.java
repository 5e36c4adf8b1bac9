/*
 * Observer for a page of topic replies in TopicDetailFragment. On result 1 it merges the page into
 * the fragment's reply list, advances paging and ends the load-more state. It then stops the
 * refresh and triggers the flower and change refreshes. Any other result shows the error message
 * in a dialog.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.email.common.DialogUtils;
import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import java.util.List;

public class ReplyListObserver implements Observer<TDataList<TopicReply>> {
    public final TopicDetailFragment presenter;

    public ReplyListObserver(TopicDetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(@Nullable TDataList<TopicReply> data) {
        TList<TopicReply> list = data.getData();
        if (data.getResult() == 1) {
            // The page count from the response is stored through setRootId. It is later compared
            // with the current page number to decide whether more pages remain.
            TopicDetailFragment.setRootId(presenter,list.getPageCount());
            List<TopicReply> replies = list.getList();
            //去掉replies 里和replyList相同的部分
            for (int i = 0; i < TopicDetailFragment.getReplies(presenter).size(); i++) {
                TopicReply reply = TopicDetailFragment.getReplies(presenter).get(i);
                for (int j = 0; j < replies.size(); j++) {

                    if (reply.getId() == replies.get(j).getId()) {
                        replies.remove(j);
                        break;
                    }

                }
            }
            // Replies are added only if the page still has at least one reply after the duplicates
            // are removed.
            if (replies.size() > 0) {
                TopicDetailFragment.getReplies(presenter).addAll(list.getList());
            }
            // For example, page 2 of 5 advances the page number and reports that more data exists,
            // while page 5 of 5 reports that none is left.
            if (TopicDetailFragment.getPageNumber(presenter) < TopicDetailFragment.getRootId(presenter)) {
                TopicDetailFragment.nextPageNumber(presenter);
                // 停止刷新
                TopicDetailFragment.getReplyList(presenter).loadMoreFinish(false, true);
                TopicDetailFragment.getLoadMoreFooter(presenter).setLoadState(false, true);
            } else {
                // 没有更多数据停止刷新
                TopicDetailFragment.getReplyList(presenter).loadMoreFinish(false, false);
                TopicDetailFragment.getLoadMoreFooter(presenter).setLoadState(false, false);
            }
            // 停止刷新
            TopicDetailFragment.runStopRefresh(presenter);
            // 刷新查询用户鲜花的接口
            TopicDetailFragment.runLoadUserFlowers(presenter);
            TopicDetailFragment.runRefreshAfterChange(presenter);
        } else {
            // Appending "" turns a null error message into the text "null" rather than passing
            // null.
            DialogUtils.showMessage(TopicDetailFragment.getHostContext(presenter), data.getErrorMsg() + "");
        }
    }
}
