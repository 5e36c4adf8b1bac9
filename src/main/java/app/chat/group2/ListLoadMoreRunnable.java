/*
 * Loads older messages into the group detail list only when the list is scrolled to its very top.
 * Afterwards it hides the header's loading view if every row fits on screen or no rows are laid
 * out.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;

/**
 * 显示更多的聊天消息记录
 *
 */
public class ListLoadMoreRunnable implements Runnable {
    public final ConversationGroupDetailActivity activity;

    public ListLoadMoreRunnable(ConversationGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.listView.getFirstVisiblePosition()>0){
            return;
        }
        View topView = activity.listView.getChildAt(0);
        if(topView!=null&&topView.getTop()>0){
            return;
        }
        activity.listView.loadMore();
        //当没有更多数据时，加载到第一条
        if(activity.listView.getChildCount()<activity.listView.getCount()&&activity.listView.getChildCount()!=0){
        }else{
            // Example: 30 rows with 10 laid out keeps the loading view, while 5 rows with 5 laid
            // out hides it.
            activity.header.loadingView.setVisibility(View.GONE);
        }
    }
}
